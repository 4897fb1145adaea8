/*
 * Creates the MSR_Measure table of measure groups and inserts three default rows with ids 1, 2 and
 * 3, the idMeasure values that MeasureItem.seedDefaults assigns.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class MeasureTable extends BaseDbTable
{
  protected static String tableName = "MSR_Measure";

  public static void createTable(SQLiteDatabase database)
  {
    database.execSQL("create table MSR_Measure (_id integer primary key autoincrement,idName integer);");
  }

  /**
   * These are plain inserts with fixed primary keys, so a second call fails with a constraint
   * error.
   */
  public static void insertDefaults(SQLiteDatabase database)
  {
    database.execSQL("insert into MSR_Measure (_id, idName) values (1, 2131492979);");
    database.execSQL("insert into MSR_Measure (_id, idName) values (2, 2131492984);");
    database.execSQL("insert into MSR_Measure (_id, idName) values (3, 2131492991);");
  }
}
