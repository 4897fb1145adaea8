/*
 * Keeps the single row of AUT_Settings in public fields. loadSettings reads the first row. save
 * inserts when id is null and updates by id otherwise. ensureExists chains the two, so a row
 * exists once it returns. createTable defines the columns they use, with the current vehicle and
 * period as nullable foreign keys.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class AppSettings extends BaseDbTable {
	public Long distanceId;
	public Long volumeId;
	public Long speedId;
	public Long langId;
	public Long vehicleId;
	public Long periodId;
	public int noAds;

	String pendingFilter = null;

	static String[] emptyArgs = null;

	/**
	 * Private, so instances come only from loadSettings, which hands the database to the object.
	 */
	private AppSettings(SQLiteDatabase database) {
		this.database = database;
	}

	public static AppSettings loadSettings(SQLiteDatabase database) {
		AppSettings rValues = new AppSettings(database);
		emptyArgs = new String[0];
		String sql = "SELECT * FROM AUT_Settings;";
		Cursor cursor = database.rawQuery(sql, emptyArgs);
		// Only the first row is read. With an empty table every field keeps its default, so id
		// stays null, which save and ensureExists treat as "no row yet".
		if (cursor.moveToFirst()) {
			rValues.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
			rValues.distanceId = cursor.getLong(cursor
					.getColumnIndexOrThrow("idMSRDistance"));
			rValues.volumeId = cursor.getLong(cursor
					.getColumnIndexOrThrow("idMSRVolume"));
			rValues.speedId = cursor.getLong(cursor
					.getColumnIndexOrThrow("idMSRSpeed"));
			rValues.langId = cursor.getLong(cursor
					.getColumnIndexOrThrow("idCurrentLang"));
			rValues.vehicleId = cursor.getLong(cursor
					.getColumnIndexOrThrow("idCurrentVehicle"));
			rValues.periodId = cursor.getLong(cursor
					.getColumnIndexOrThrow("idCurrentPeriod"));
			rValues.noAds = cursor.getInt(cursor
					.getColumnIndexOrThrow("bIsNoAds"));
		}
		cursor.close();
		return rValues;
	}

	public static void save(SQLiteDatabase database, AppSettings appSettings) {
		ContentValues cv = new ContentValues();

		cv.put("idMSRDistance", appSettings.distanceId);
		cv.put("idMSRVolume", appSettings.volumeId);
		cv.put("idMSRSpeed", appSettings.speedId);
		cv.put("idCurrentLang", appSettings.langId);
		// A vehicle id of 0 is stored as NULL, on the object as well as in the row, so
		// idCurrentVehicle never holds 0.
		appSettings.vehicleId = (appSettings.vehicleId != null)
				&& (appSettings.vehicleId == 0) ? null : appSettings.vehicleId;
		cv.put("idCurrentVehicle", appSettings.vehicleId);
		// For the period, both 0 and -1 become NULL: periodId -1 is saved as NULL and the field is
		// set to null, while a value such as 5 passes through.
		appSettings.periodId = (appSettings.periodId != null)
				&& ((appSettings.periodId == 0) || (appSettings.periodId == -1)) ? null
				: appSettings.periodId;
		cv.put("idCurrentPeriod", appSettings.periodId);
		Cursor cv1 = Vehicle.queryAll(database);
		IntentCursorUtils.logCursor(cv1);
		cv1.close();

		Cursor cv2 = DateRange.queryAll(database);
		IntentCursorUtils.logCursor(cv2);
		cv2.close();

		cv.put("bIsNoAds", appSettings.noAds);
		// The insert result is not copied back into id, so saving the same object again inserts
		// another row.
		if (appSettings.id == null) {
			database.insert("AUT_Settings", null, cv);
		} else {
			database.update("AUT_Settings", cv, "_id =" + appSettings.id, null);
		}

	}

	public static void ensureExists(SQLiteDatabase database) {
		AppSettings settings = AppSettings.loadSettings(database);
		if (settings.id == null) {
			AppSettings.save(database, settings);
		}
	}

	public static void createTable(SQLiteDatabase database) {
		database
				.execSQL("create table AUT_Settings ("
						+ "_id integer primary key autoincrement,"
						+ "idMSRDistance integer,"
						+ "idMSRVolume integer,"
						+ "idMSRSpeed integer,"
						+ "idCurrentLang integer,"
						+ "bIsNoAds integer default 0,"
						+ "idCurrentVehicle integer REFERENCES AUT_Vehicle(_id) ON DELETE SET NULL, "
						+ "idCurrentPeriod integer REFERENCES PeriodMAP(_id) ON DELETE SET NULL"
						+ "" + ");");
	}
}
