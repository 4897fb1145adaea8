/*
 * Opens the app's database named mydb through DatabaseHelper, which creates or upgrades the schema
 * on the first open.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class DatabaseManager {
  public SQLiteDatabase database;
  private final Context context;
  public DatabaseHelper helper;

  public DatabaseManager(Context context)
  {
    this.context = context;
    this.helper = new DatabaseHelper(this.context, "mydb");
  }

  public final void open() {
    this.database = this.helper.getWritableDatabase();
    // Foreign keys are switched on again for this connection.
    this.database.execSQL("PRAGMA foreign_keys=ON;");
  }
}
