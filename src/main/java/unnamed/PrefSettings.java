/*
 * Takes a snapshot of the unit and statistics preferences from the default SharedPreferences, then
 * looks up display names for the distance, volume and effect unit codes in the database. The
 * DatabaseManager overload just passes its database to the main load.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

// загрузка данных из sharedPreferences
public final class PrefSettings {
	public String distance;
	public String distanceText;
	public String volume;
	public String volumeText;
	public String effect;
	public String effectText;
	public String money;
	public Boolean statFuelRecords;
	public Boolean statIlr;

	// считываем SharedPreferences; Имеем в контексте нужный dbHelper
	public static PrefSettings load(Context context, SQLiteDatabase database) {
		SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(context);
		PrefSettings rValues = new PrefSettings(); 
		// Missing string preferences come back as empty codes and missing flags as false, so the
		// lookups below may receive an empty code.
		rValues.distance = sPref.getString("MSRDist", "");
		rValues.volume = sPref.getString("MSRVolume", "");
		rValues.effect = sPref.getString("MSREffect", "");
		rValues.money = sPref.getString("MSRMoney", "");
		rValues.statFuelRecords = sPref.getBoolean("StatFRC", false);
		rValues.statIlr = sPref.getBoolean("StatILR", false);
		
		// запрашиваем текстовое представление единиц измерения
		rValues.distanceText = MeasureItem.getShortNameByCode(database, rValues.distance);
		rValues.volumeText = MeasureItem.getShortNameByCode(database, rValues.volume);
		rValues.effectText = MeasureItem.getShortNameByCode(database, rValues.effect);
		return rValues;
	}
	
	// считываем SharedPreferences; Имеем в контексте нужную dbHelper-обертку
	public static PrefSettings load(Context context, DatabaseManager dbHelper) {
		return load(context, dbHelper.database);
	}
}
