package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The single row of table StatPeriodSetting: the periods (PeriodMAP ids) of the four columns of
 * the fuel statistics.
 */
public final class PeriodSettings extends BaseEntity
{
	public Long period1;
	public Long period2;
	public Long period3;
	public Long period4;

	public static void createTable(SQLiteDatabase db)
	{
		db.execSQL("create table StatPeriodSetting (_id integer primary key autoincrement,"
				+ "idPeriod1 integer REFERENCES PeriodMAP(_id) ON DELETE SET NULL,"
				+ "idPeriod2 integer REFERENCES PeriodMAP(_id) ON DELETE SET NULL,"
				+ "idPeriod3 integer REFERENCES PeriodMAP(_id) ON DELETE SET NULL,"
				+ "idPeriod4 integer REFERENCES PeriodMAP(_id) ON DELETE SET NULL);");
	}

	/**
	 * Stores the default columns: current month, previous month, current year and all time (the
	 * built-in periods of DateRange.fillDefaults).
	 */
	public static void fillDefaults(SQLiteDatabase db)
	{
		PeriodSettings settings = new PeriodSettings();
		settings.period1 = 2L;
		settings.period2 = 3L;
		settings.period3 = 6L;
		settings.period4 = 1L;
		save(db, settings);
	}

	/**
	 * The table came with version 41; an upgraded database gets the default row once.
	 */
	public static void migrateDataV41(SQLiteDatabase db)
	{
		if (load(db).id == null)
			fillDefaults(db);
	}

	/**
	 * Reads the first row; with no row, the id and the periods stay null.
	 */
	public static PeriodSettings load(SQLiteDatabase db)
	{
		PeriodSettings settings = new PeriodSettings();
		Cursor cursor = db.rawQuery("SELECT * FROM StatPeriodSetting order by _id;", null);
		if (cursor.moveToFirst())
		{
			settings.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
			settings.period1 = readId(cursor, "idPeriod1");
			settings.period2 = readId(cursor, "idPeriod2");
			settings.period3 = readId(cursor, "idPeriod3");
			settings.period4 = readId(cursor, "idPeriod4");
		}
		cursor.close();
		return settings;
	}

	/**
	 * Inserts when the id is null or 0, otherwise updates that row.
	 */
	public static void save(SQLiteDatabase db, PeriodSettings settings)
	{
		ContentValues values = new ContentValues();
		values.put("idPeriod1", settings.period1);
		values.put("idPeriod2", settings.period2);
		values.put("idPeriod3", settings.period3);
		values.put("idPeriod4", settings.period4);
		if ((settings.id == null) || (settings.id == 0))
			settings.id = db.insert("StatPeriodSetting", null, values);
		else
			db.update("StatPeriodSetting", values, "_id = ?", new String[] { "" + settings.id });
	}

	private static Long readId(Cursor cursor, String column)
	{
		int index = cursor.getColumnIndexOrThrow(column);
		return cursor.isNull(index) ? null : cursor.getLong(index);
	}
}
