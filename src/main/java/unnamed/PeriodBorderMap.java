package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * Table PeriodBorderMAP: the two borders of each period of PeriodMAP (see DateRange). nBorder is 0
 * for the start and 1 for the end; nMode says how the border is found: 0 open, 1 the fixed date
 * dDate, 2 nValue days before today, 3 nValue months before the current month, 4 nValue years
 * before the current year.
 */
public final class PeriodBorderMap
{
	public static void createTable(SQLiteDatabase db)
	{
		db.execSQL("create table PeriodBorderMAP (_id integer primary key autoincrement,"
				+ "idPeriod integer REFERENCES PeriodMAP(_id) ON DELETE CASCADE,"
				+ "nBorder integer,"
				+ "nMode integer,"
				+ "nValue integer,"
				+ "dDate date);");
	}
}
