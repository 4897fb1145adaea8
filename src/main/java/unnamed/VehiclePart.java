/*
 * Reads and writes rows of AUT_VehiclePart, the parts that belong to a vehicle. It offers a cursor
 * by vehicle, lookups by name or id, an insert-or-update save, delete by id and the table
 * definition. Query arguments go through a shared static array bound to placeholders.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class VehiclePart extends BaseDbTable
{
	public Long vehicleId;
	public String name;
	public String partNumber;
	public String brand;
	public String note;

    private static String tableName = "AUT_VehiclePart";
	String filter = null;
	
	static String [] args = null;
	
	public static Cursor queryByVehicle(SQLiteDatabase database, Long vehicleId)
	{
		// Returns an open cursor with _id and with the name aliased as sHeadLine; the caller must
		// close it.
		String sql = "SELECT "
				+"t._id,  "
				+"t.sName  as sHeadLine"
				+" FROM " + tableName + " t "
				+" where t.idVehicle = ?; ";
		args = new String[] { vehicleId + "" };
		return database.rawQuery(sql, args);
	}
	
	public static Long findIdByName(SQLiteDatabase database, String vehiclePartName, Long vehicleId)
	{
		// A result of 0 rather than null means no match; if several parts share the name, the
		// first row returned wins.
		Long partId = 0L;
		String sql = "SELECT * FROM "+ tableName + " t WHERE t.idVehicle = ? and t.sName = ?;";
		args = new String[] {vehicleId + "", vehiclePartName };
		Cursor cursor = database.rawQuery(sql, args);
		if (cursor.moveToFirst()) partId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
		cursor.close();
		return partId;
	}
	
	public static Long save(SQLiteDatabase database, VehiclePart vehiclePart)
	{
		ContentValues values = new ContentValues();
		
		values.put("idVehicle", vehiclePart.vehicleId);
		values.put("sName", vehiclePart.name);
		values.put("sPartNumber", vehiclePart.partNumber);
		values.put("sBrand", vehiclePart.brand);
		values.put("sNote", vehiclePart.note);
		
		Long id;
		// Both null and 0 mean a new part. insert returns the new row id, or -1 if it fails, while
		// an update keeps and returns the existing id.
		if (vehiclePart.id == null || vehiclePart.id == 0) {
			id = database.insert(tableName, null, values);
		} else {
			database.update(tableName, values, "_id =" + vehiclePart.id, null);
			id = vehiclePart.id;
		}
		return id;
	}
	
	public static VehiclePart findById(SQLiteDatabase database, long partId)
	{
		// If no row has this id, the fresh object comes back with none of its fields read from a
		// cursor.
		VehiclePart rValues = new VehiclePart();
		String sql = "SELECT * FROM "+ tableName + " WHERE _id = ?;";
		args = new String[] {"" + partId};
		Cursor cursor = database.rawQuery(sql, args);
		if (cursor.moveToFirst())
		{
			rValues.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
			rValues.vehicleId = cursor.getLong(cursor.getColumnIndexOrThrow("idVehicle"));
			rValues.name = cursor.getString(cursor.getColumnIndexOrThrow("sName"));
			rValues.partNumber = cursor.getString(cursor.getColumnIndexOrThrow("sPartNumber"));
			rValues.brand = cursor.getString(cursor.getColumnIndexOrThrow("sBrand"));
			rValues.note = cursor.getString(cursor.getColumnIndexOrThrow("sNote"));
		}
		cursor.close();
		return rValues;
	}
	
	public static void createTable(SQLiteDatabase database)
	{
		// Parts are declared to cascade away with their vehicle, and rows in AUT_VehiclePartBrand
		// in turn cascade from a part.
		database.execSQL("create table AUT_VehiclePart ("
				+ "_id integer primary key autoincrement,"
				+ "idVehicle integer REFERENCES AUT_Vehicle(_id) ON DELETE CASCADE, "
				+ "idServiceKind integer REFERENCES AUT_ServiceKind(_id) ON DELETE SET NULL, "
				+ "sName text,"
				+ "sPartNumber text,"
				+ "sBrand text,"
				+ "sNote text"
				+ ""	
				+ ");"
		);
	}

	public static void deleteById(SQLiteDatabase database, long id)
	{
		database.delete(tableName, "_id = " + id, null);
	}

}
