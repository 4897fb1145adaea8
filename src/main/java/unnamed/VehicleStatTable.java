/*
 * Manages AUT_VehicleForStat, a list of vehicle ids included in statistics. saveVehicleIds
 * replaces the whole list and loadVehicleIds reads it back. queryForStat joins the list with
 * AUT_Vehicle to return (_id, sCaption) rows.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.List;

public final class VehicleStatTable     extends BaseDbTable
{
    /**
     * Shared by every queryForStat call, which replaces it before running the query.
     */
    static String[] queryArgs = null;
	public Long vehicleId;

	//возвращает список авто, по которым считается вся статистика
    public static Cursor queryForStat(SQLiteDatabase db, Long vehicleId, Boolean allVehicles)
    {
        String sql = null;
        if(allVehicles)
        {
        	// With allVehicles, the given vehicle comes first (nOrder 1), followed by the listed
        	// vehicles other than it (nOrder 2). Each group is sorted by caption, and UNION drops
        	// duplicate rows.
        	queryArgs = new String[] { ""+vehicleId, ""+vehicleId };
        	sql = "select _id, sCaption from (select v._id as _id, v.sCaption, 1 as nOrder from AUT_Vehicle v where v._id = ? "
        			+"union SELECT v._id as _id, v.sCaption, 2 as nOrder FROM AUT_Vehicle v join AUT_VehicleForStat st on v._id = st.idVehicle where v._id != ? )"
        			+" order by nOrder, sCaption"
        	;
        }
        else
        {
        	queryArgs = new String[] { ""+vehicleId};
        	sql = "select _id, sCaption from (select v._id as _id, v.sCaption, 1 as nOrder from AUT_Vehicle v where v._id = ? )"
        			+" order by nOrder, sCaption"
        	;
        }

        Cursor cursor = db.rawQuery(sql, queryArgs);
        return cursor;
    }

	public static void createTable(SQLiteDatabase db)
	{
    	// ON DELETE CASCADE ties each row to its vehicle, so deleting the vehicle also removes its
    	// rows when SQLite enforces foreign keys.
    	String sql = "create table AUT_VehicleForStat (_id integer primary key autoincrement,"
    			+"idVehicle integer "
    			+" REFERENCES AUT_Vehicle(_id) ON DELETE CASCADE);";    		
    	
		db.execSQL(sql);
	}
	
    /**
     * The table is emptied first, then each id is inserted as a new row, so duplicates in items
     * become duplicate rows.
     */
    public static void saveVehicleIds(SQLiteDatabase db, List<Long> items)
    {
    	//clear
    	db.execSQL("delete from AUT_VehicleForStat;");
    	VehicleStatTable dbTbl = new VehicleStatTable();
    	for (Long id : items)
        {
                dbTbl.vehicleId = id;
                dbTbl.id= null;
                ContentValues values = new ContentValues();
                values.put("idVehicle", dbTbl.vehicleId);
                Long dbId;
                if ((dbTbl.id != null) && (dbTbl.id != 0))
                {
                    db.update("AUT_VehicleForStat", values, "_id =" + dbTbl.id, null);
                    dbId = dbTbl.id;
                }
                else
                {
                    dbId = db.insert("AUT_VehicleForStat", null, values);
                }
        }		
    }
    
	public static List<Long> loadVehicleIds(SQLiteDatabase db)
	{
		List<Long> rc = new ArrayList<Long>();
		Cursor cursor;
		// With a null id both placeholders receive the text "null", which equals no integer _id,
		// so only the listed vehicles are returned.
		cursor = queryForStat(db, null, true);

        if (cursor != null && cursor.moveToFirst())
        {
            do
            {
            	rc.add(cursor.getLong(cursor.getColumnIndexOrThrow (BaseColumns._ID)));
            }
            while(cursor.moveToNext());
        }
		
        cursor.close();
		return rc;
	}

}
