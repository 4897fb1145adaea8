package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Checks of the database schema that the upgrade steps make before they create a table or add a
 * column.
 */
public final class SchemaUtils
{
    public static boolean tableExists(SQLiteDatabase db, String tableName)
    {
        Cursor cursor = db.rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' and name = ?;",
            new String[] { tableName });
        boolean exists = cursor.moveToFirst();
        cursor.close();
        return exists;
    }

    public static boolean columnExists(SQLiteDatabase db, String tableName, String columnName)
    {
        boolean exists = false;
        // PRAGMA takes no parameters; the table name comes from the code, never from the user.
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + tableName + ");", null);
        if (cursor.moveToFirst())
        {
            do
            {
                if (columnName.equalsIgnoreCase(cursor.getString(cursor.getColumnIndexOrThrow("name"))))
                {
                    exists = true;
                }
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        return exists;
    }
}
