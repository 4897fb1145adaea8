package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * A period of table PeriodMAP (_id, sCaption, bSystem: 1 = built in, not editable) resolved to
 * concrete bounds in ms. Its borders are rows of PeriodBorderMAP (see PeriodBorderMap) and are
 * relative to today, so a period is resolved each time it is used.
 */
public final class DateRange extends BaseEntity
{
	public String caption;
	public Long start;
	public Long end;
	/**
	 * The borders as PeriodBorderMAP keeps them (nMode, nValue, dDate): the start and the end.
	 */
	public int startMode;
	public int startValue;
	public Long startDate;
	public int endMode;
	public int endValue;
	public Long endDate;

	/**
	 * The built-in periods: id, caption, then mode and value of the start and of the end border.
	 */
	private static final Object[][] systemPeriods = {
		{ 1L, "All time", 0, 0, 0, 0 },
		{ 2L, "Current month", 3, 0, 3, 0 },
		{ 3L, "Previous month", 3, 1, 3, 1 },
		{ 4L, "Last 30 days", 2, 29, 2, 0 },
		{ 5L, "Last 12 months", 3, 11, 3, 0 },
		{ 6L, "Current year", 4, 0, 4, 0 },
		{ 7L, "Previous year", 4, 1, 4, 1 },
	};

	public final Long getStart()
	{
		return start;
	}

	public final Long getEnd()
	{
		return end;
	}

	public static void createTable(SQLiteDatabase db)
	{
		db.execSQL("create table PeriodMAP (_id integer primary key autoincrement,"
				+ "sCaption text,"
				+ "bSystem integer default 0);");
	}

	/**
	 * Adds the built-in periods that are missing, with their fixed ids, so it can run again.
	 */
	public static void fillDefaults(SQLiteDatabase db)
	{
		for (Object[] period : systemPeriods)
		{
			String[] idArg = new String[] { "" + period[0] };
			Cursor cursor = db.rawQuery("SELECT t._id FROM PeriodMAP t WHERE t._id = ?;", idArg);
			boolean exists = cursor.moveToFirst();
			cursor.close();
			if (exists)
				continue;
			ContentValues values = new ContentValues();
			values.put("_id", (Long) period[0]);
			values.put("sCaption", (String) period[1]);
			values.put("bSystem", 1);
			db.insert("PeriodMAP", null, values);
			for (int border = 0; border < 2; border++)
			{
				ContentValues borderValues = new ContentValues();
				borderValues.put("idPeriod", (Long) period[0]);
				borderValues.put("nBorder", border);
				borderValues.put("nMode", (Integer) period[2 + border * 2]);
				borderValues.put("nValue", (Integer) period[3 + border * 2]);
				db.insert("PeriodBorderMAP", null, borderValues);
			}
		}
	}

	/**
	 * A new period: both borders open.
	 */
	public final void reset()
	{
		startMode = 0;
		startValue = 0;
		startDate = null;
		endMode = 0;
		endValue = 0;
		endDate = null;
		resolve();
	}

	/**
	 * Stores the period (a new one when id is null or 0) and its two borders.
	 */
	public static void save(SQLiteDatabase db, DateRange range)
	{
		ContentValues values = new ContentValues();
		values.put("sCaption", range.caption);
		if (range.id == null || range.id == 0L)
		{
			range.id = db.insert("PeriodMAP", null, values);
		}
		else
		{
			db.update("PeriodMAP", values, "_id = ?", new String[] { "" + range.id });
			db.delete("PeriodBorderMAP", "idPeriod = ?", new String[] { "" + range.id });
		}
		saveBorder(db, range.id, 0, range.startMode, range.startValue, range.startDate);
		saveBorder(db, range.id, 1, range.endMode, range.endValue, range.endDate);
	}

	private static void saveBorder(SQLiteDatabase db, Long periodId, int border, int mode, int value, Long date)
	{
		ContentValues values = new ContentValues();
		values.put("idPeriod", periodId);
		values.put("nBorder", border);
		values.put("nMode", mode);
		values.put("nValue", value);
		values.put("dDate", date);
		db.insert("PeriodBorderMAP", null, values);
	}

	/**
	 * Deletes the period; its borders go with it (ON DELETE CASCADE).
	 */
	public static void delete(SQLiteDatabase db, long periodId)
	{
		db.delete("PeriodMAP", "_id = ?", new String[] { "" + periodId });
	}

	/**
	 * The caption a list shows. The built-in periods are stored with their captions in the app's
	 * language (English, see fillDefaults), so both kinds show as stored.
	 */
	public static String formatCaption(Context context, String caption, int bSystem)
	{
		return caption;
	}

	public static Cursor queryAll(SQLiteDatabase db)
	{
		return db.rawQuery("SELECT t._id, t.sCaption, t.bSystem FROM PeriodMAP t order by t._id;", null);
	}

	/**
	 * Reads the period with its borders and resolves it to its bounds as of now. A missing border
	 * and a missing period (null id included) give no limit: 0 for the start, Long.MAX_VALUE for
	 * the end.
	 */
	public static DateRange create(SQLiteDatabase db, Long periodId)
	{
		DateRange range = new DateRange();
		range.start = 0L;
		range.end = Long.MAX_VALUE;
		if (periodId == null)
			return range;
		Cursor cursor = db.rawQuery("SELECT t._id, t.sCaption FROM PeriodMAP t WHERE t._id = ?;", new String[] { "" + periodId });
		if (cursor.moveToFirst())
		{
			range.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
			range.caption = cursor.getString(cursor.getColumnIndexOrThrow("sCaption"));
		}
		cursor.close();
		cursor = db.rawQuery("SELECT t.nBorder, t.nMode, t.nValue, t.dDate FROM PeriodBorderMAP t WHERE t.idPeriod = ?;", new String[] { "" + periodId });
		if (cursor.moveToFirst())
		{
			do
			{
				int mode = cursor.getInt(cursor.getColumnIndexOrThrow("nMode"));
				int value = cursor.getInt(cursor.getColumnIndexOrThrow("nValue"));
				int dateIndex = cursor.getColumnIndexOrThrow("dDate");
				Long date = cursor.isNull(dateIndex) ? null : cursor.getLong(dateIndex);
				if (cursor.getInt(cursor.getColumnIndexOrThrow("nBorder")) == 0)
				{
					range.startMode = mode;
					range.startValue = value;
					range.startDate = date;
				}
				else
				{
					range.endMode = mode;
					range.endValue = value;
					range.endDate = date;
				}
			}
			while (cursor.moveToNext());
		}
		cursor.close();
		range.resolve();
		return range;
	}

	/**
	 * Sets start and end from the borders as of now. An open border, and a date border without its
	 * date, give no limit.
	 */
	public final void resolve()
	{
		start = 0L;
		end = Long.MAX_VALUE;
		if (startMode == 1 && startDate != null)
			start = startDate;
		else if (startMode > 1)
			start = unitStart(startMode, startValue);
		if (endMode == 1 && endDate != null)
			end = endDate;
		else if (endMode > 1)
			// the end is the last ms of the unit: the start of the next unit less one
			end = unitStart(endMode, endValue - 1) - 1;
	}

	/**
	 * Start of the day (mode 2), month (3) or year (4) that lies the given number of units before
	 * the current one.
	 */
	private static long unitStart(int mode, int unitsBack)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		if (mode == 2)
		{
			calendar.add(Calendar.DATE, -unitsBack);
		}
		else if (mode == 3)
		{
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			calendar.add(Calendar.MONTH, -unitsBack);
		}
		else
		{
			calendar.set(Calendar.DAY_OF_YEAR, 1);
			calendar.add(Calendar.YEAR, -unitsBack);
		}
		return calendar.getTimeInMillis();
	}

	/**
	 * Column heading of a period: its dates, "..." for an open border.
	 */
	public static String formatRange(Context context, Long start, Long end)
	{
		java.text.DateFormat format = android.text.format.DateFormat.getDateFormat(context);
		String startText = (start == null || start == 0L) ? "..." : format.format(new java.util.Date(start));
		String endText = (end == null || end == Long.MAX_VALUE) ? "..." : format.format(new java.util.Date(end));
		return startText + " - " + endText;
	}

	/**
	 * The periods as a spinner cursor (_id, sHeadLine), in the order of queryAll; with
	 * addEmptyItem a "---" row of id -1 comes first.
	 */
	public static Cursor queryPeriods(Context context, SQLiteDatabase db, boolean addEmptyItem)
	{
		String empty = addEmptyItem ? "select -1 as _id, '---' as sHeadLine, -1 as nOrder union " : "";
		return db.rawQuery(empty + "SELECT t._id, t.sCaption as sHeadLine, t._id as nOrder FROM PeriodMAP t order by nOrder;", null);
	}

	/**
	 * The periods as spinner items (id, caption), in the order of queryAll; with addEmptyItem a
	 * "---" item of id -1 comes first (as MeasureItem.getListItemsByMeasure does).
	 */
	public static ArrayList<SpinnerItem> loadPeriods(Context context, SQLiteDatabase db, boolean addEmptyItem)
	{
		ArrayList<SpinnerItem> items = new ArrayList<SpinnerItem>();
		if (addEmptyItem)
		{
			SpinnerItem emptyItem = new SpinnerItem();
			emptyItem.id = -1L;
			emptyItem.caption = "---";
			items.add(emptyItem);
		}
		Cursor cursor = queryAll(db);
		while (cursor.moveToNext())
		{
			SpinnerItem item = new SpinnerItem();
			item.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
			item.caption = cursor.getString(cursor.getColumnIndexOrThrow("sCaption"));
			items.add(item);
		}
		cursor.close();
		return items;
	}
}
