/*
 * Stores the brand names and part numbers offered for one vehicle part in AUT_VehiclePartBrand.
 * loadByPartId reads them into a list and saveAll replaces the whole set for a part. createTable
 * and createUniqueIndex define the table and a unique index on part and brand name.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// фирмы-производители детали
public final class VehiclePartBrand extends BaseDbTable {
	public Long partId;
	public String brandName;
	public String partNumber;

	static String[] args = null;

	public static List loadByPartId(SQLiteDatabase database, long partId) {
		List rValues = new ArrayList();
		// читаем бренды...
		String sql = "SELECT * FROM AUT_VehiclePartBrand WHERE idVehiclePart = ?;";
		args = new String[] { partId + "" };
		Cursor cursor = database.rawQuery(sql, args);
		IntentCursorUtils.logCursor(cursor);
		// Each matching row becomes one object whose partId is the argument rather than a value
		// read back; no rows gives an empty list.
		if (cursor.moveToFirst()) {
			do {
				VehiclePartBrand vehiclePartBrand = new VehiclePartBrand();
				vehiclePartBrand.id = cursor.getLong(cursor
						.getColumnIndexOrThrow("_id"));
				vehiclePartBrand.partId = partId;
				vehiclePartBrand.brandName = cursor.getString(cursor
						.getColumnIndexOrThrow("sBrandName"));
				vehiclePartBrand.partNumber = cursor.getString(cursor
						.getColumnIndexOrThrow("sPartNumber"));
				rValues.add(vehiclePartBrand);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return rValues;
	}

	public static void createTable(SQLiteDatabase database) {
		database.execSQL("create table AUT_VehiclePartBrand ("
				+ "_id integer primary key autoincrement,"
				+ "idVehiclePart integer REFERENCES AUT_VehiclePart(_id) ON DELETE CASCADE, "
				+ "sBrandName text,"
				+ "sPartNumber text"
				+ ""
				+ ");"
				);
	}

	public static void saveAll(SQLiteDatabase database, List vehiclePartBrand,
			Long idVehiclePart) {
		args = new String[] { idVehiclePart + "" };
		// The part's existing brands are deleted first, so the list becomes the complete new set;
		// a null list just clears them.
		database.execSQL("delete FROM AUT_VehiclePartBrand where idVehiclePart = ?;", args);
		if (vehiclePartBrand != null) {
			Iterator iterator = vehiclePartBrand.iterator();
			while (iterator.hasNext()) {
				VehiclePartBrand brand = (VehiclePartBrand) iterator.next();
				// Clearing id sends every brand through insert, so each gets a new row, and the
				// caller's objects get the new partId. Under the unique index, a repeated brand
				// name makes insert return -1 and that entry is not stored.
				brand.id = null;
				brand.partId = idVehiclePart;
				ContentValues cv = new ContentValues();
				cv.put("idVehiclePart", brand.partId);
				cv.put("sBrandName", brand.brandName);
				cv.put("sPartNumber", brand.partNumber);

				if (brand.id == null || brand.id == 0) 
				{
					database.insert("AUT_VehiclePartBrand", null, cv);
				}
				else
				{
					database.update("AUT_VehiclePartBrand", cv, "_id =" + brand.id, null);
				}
			}
		}
	}

	public static void createUniqueIndex(SQLiteDatabase database) 
	{
		// Index creation errors are swallowed, for example when existing duplicate brand names for
		// one part rule out a unique index.
		try
		{
			database.execSQL("create unique index IF NOT EXISTS IDX_AUT_VehiclePartBrand_sBN on AUT_VehiclePartBrand (idVehiclePart, sBrandName);");
		}
		catch (SQLException ex)
		{
			
		}
	}
}
