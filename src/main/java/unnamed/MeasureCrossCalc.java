/*
 * Stores conversion coefficients between pairs of measure units in MSR_MICrossCalc, one row per
 * master/detail pair of MSR_MeasureItem ids. seedDefaults turns unit codes into ids through
 * MeasureItem and looks for an existing row for each pair. It then inserts or updates that row, so
 * running it again rewrites the same six rows instead of adding copies. The static selectionArgs
 * field is shared and overwritten by every query method here.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public final class MeasureCrossCalc extends BaseDbTable
{
  protected static String tableName = "MSR_MICrossCalc";
  static String[] selectionArgs = null;
  public Long idMasterItem;
  public Long idDetailItem;
  public Float coefficient;

  public static void createTable(SQLiteDatabase database)
  {
    database.execSQL("create table MSR_MICrossCalc (_id integer primary key autoincrement,idMSRMaster integer REFERENCES MSR_MeasureItem(_id) ON DELETE CASCADE,idMSRDetail integer REFERENCES MSR_MeasureItem(_id) ON DELETE CASCADE,nMasToDetCoef float);");
  }

  /**
   * A null id inserts a new row; otherwise the row with that _id gets the three value columns.
   */
  private static void save(SQLiteDatabase database, MeasureCrossCalc crossCalc)
  {
    ContentValues values = new ContentValues();
    values.put("idMSRMaster", crossCalc.idMasterItem);
    values.put("idMSRDetail", crossCalc.idDetailItem);
    values.put("nMasToDetCoef", crossCalc.coefficient);
    if (crossCalc.id == null)
      database.insert(tableName, null, values);
    else
      database.update(tableName, values, "_id =" + crossCalc.id, null);
  }

  /**
   * Returns the _id of the first row whose master and detail ids both match, or null, with an
   * error logged, when no row matches. A null id is joined into the text "null", which matches no
   * integer id.
   */
  private static Long findId(SQLiteDatabase database, MeasureCrossCalc crossCalc)
  {
    Long foundId = null;
    selectionArgs = new String[] { "" + crossCalc.idMasterItem, "" + crossCalc.idDetailItem };
    Cursor cursor = database.rawQuery("SELECT t._id FROM MSR_MICrossCalc t WHERE t.idMSRMaster = ? and t.idMSRDetail = ? ;", selectionArgs);
    if (cursor.moveToFirst())
    {
      foundId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
    }
    else
    {
      Log.e("MICrossCalc", "FindMSRCalcByMSR| Запись не найдена.");
    }
    cursor.close();
    return foundId;
  }

  /**
   * Must run after MeasureItem.seedDefaults, because each unit id is looked up by its code. A
   * single object is reused, and findId refreshes its id before every save, so each pair is
   * updated if it exists and inserted if not.
   */
  public static void seedDefaults(SQLiteDatabase database)
  {
    MeasureCrossCalc crossCalc = new MeasureCrossCalc();
    crossCalc.idMasterItem = MeasureItem.findIdByCode(database, "km");
    crossCalc.idDetailItem = MeasureItem.findIdByCode(database, "mi");
    crossCalc.coefficient = Float.valueOf(0.6213712F);
    crossCalc.id = findId(database, crossCalc);
    save(database, crossCalc);
    crossCalc.idMasterItem = MeasureItem.findIdByCode(database, "litr");
    crossCalc.idDetailItem = MeasureItem.findIdByCode(database, "usgal");
    crossCalc.coefficient = Float.valueOf(0.26417205F);
    crossCalc.id = findId(database, crossCalc);
    save(database, crossCalc);
    crossCalc.idMasterItem = MeasureItem.findIdByCode(database, "litr");
    crossCalc.idDetailItem = MeasureItem.findIdByCode(database, "ukgal");
    crossCalc.coefficient = Float.valueOf(0.21996915F);
    crossCalc.id = findId(database, crossCalc);
    save(database, crossCalc);
    crossCalc.idMasterItem = MeasureItem.findIdByCode(database, "l100km");
    crossCalc.idDetailItem = MeasureItem.findIdByCode(database, "mpg");
    // MeasureItem.convertValue divides this coefficient by the l100km value: 8 l/100km gives
    // 235.22 / 8 ≈ 29.40 mpg.
    crossCalc.coefficient = Float.valueOf(235.22F);
    crossCalc.id = findId(database, crossCalc);
    save(database, crossCalc);
    crossCalc.idMasterItem = MeasureItem.findIdByCode(database, "l100km");
    crossCalc.idDetailItem = MeasureItem.findIdByCode(database, "kmpl");
    // 8 l/100km corresponds to 100 / 8 = 12.5 kmpl.
    crossCalc.coefficient = Float.valueOf(100.0F);
    crossCalc.id = findId(database, crossCalc);
    save(database, crossCalc);
    crossCalc.idMasterItem = MeasureItem.findIdByCode(database, "l100km");
    crossCalc.idDetailItem = MeasureItem.findIdByCode(database, "mpgi");
    crossCalc.coefficient = Float.valueOf(282.48093F);
    crossCalc.id = findId(database, crossCalc);
    save(database, crossCalc);
  }

  /**
   * Returns every row and column; the caller must close the cursor.
   */
  public static Cursor queryAll(SQLiteDatabase database)
  {
    selectionArgs = new String[0];
    return database.query(tableName, null, null, selectionArgs, null, null, null);
  }

  public static void deleteAll(SQLiteDatabase database)
  {
    database.execSQL("delete from MSR_MICrossCalc; ");
  }
}
