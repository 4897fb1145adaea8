/*
 * Persists fuel stations in AUT_FuelStation, each with a brand id linked to AUT_FuelBrand, a
 * caption, an address, coordinates and a bPlaceSet flag. Static methods return list and headline
 * cursors joined to brand names, look up or create a station by caption, save, load and delete
 * rows. fromPlace turns a FuelStation place into an unsaved record and creates its brand from the
 * first word of the caption. findNearestId loads the stations with bPlaceSet = 1, fills distance
 * through computeDistances and picks the smallest through findClosestId.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.provider.BaseColumns;

import java.util.ArrayList;

public final class FuelStationRecord extends BaseDbTable {
	static public final String getTableName() { return "AUT_FuelStation"; }

	/**
	 * Stays 0 when no brand is given; getOrCreateIdByCaption only sets it for a nonzero brandId.
	 */
	private long brandId;
	private String address;
	private Double latitude;
	private Double longitude;
	private String caption;
	/**
	 * fromPlace sets this to 1 together with the coordinates, and findNearestId only considers
	 * rows where it is 1.
	 */
	private int placeSet;
	
	String[] projection = new String[] {
			BaseColumns._ID,
			"idFuelBrand",
			"sCaption"
	};
	String selection = null;
	/**
	 * Static, so every query method overwrites the same array before using it.
	 */
	static String[] selectionArgs = null;

	/**
	 * The left join keeps stations without a brand; for example, caption "North" with brand
	 * "Alpha" gives "North Alpha", and with no brand it gives "North --". Rows are ordered by that
	 * combined text.
	 */
	static public final Cursor queryWithBrandNames(SQLiteDatabase db) {
		final String q = 			"SELECT t._id,  t.sCaption || ' '|| case when tb.sCaption is null then '--' else tb.sCaption end  as sCaption , t.sAddress , t.bPlaceSet " 
							+ "FROM AUT_FuelStation t "
							+ "left outer join AUT_FuelBrand tb on tb._id = t.idFuelBrand " 
							+ "order by sCaption"
							+ ";"
							;
		Cursor cursor = db.rawQuery(q, null);
		return cursor;
	}

	static public final Cursor queryHeadlinesByBrand(SQLiteDatabase db, Long brandId) {
		// The same value fills both placeholders: the first matches stations of that brand, and
		// the second compares the value with '-1'.
		selectionArgs = new String[] {"" + brandId, "" + brandId};  
		// a brand id of -1 selects the stations of all brands
		final String q = 
				"select -1 as _id, '---' as  sHeadLine union "
						+ "SELECT t._id,  t.sCaption || ' '|| case when tb.sCaption is null then '--' else tb.sCaption end  as sHeadLine "
						+ "FROM " + getTableName() + " t "
						+ "left outer join AUT_FuelBrand tb on tb._id = t.idFuelBrand "
						+ "where (t.idFuelBrand = ?) or ( ? = '-1') "
						+ "order by sHeadLine"
						+ ";"
						;
		Cursor cursor = db.rawQuery(q, selectionArgs);
		return cursor;
	}
	
	/**
	 * Returns 0 when no station has this exact caption; if several match, it returns the first row
	 * from the cursor.
	 */
	static public Long findIdByCaption(SQLiteDatabase db, String caption) {
		selectionArgs = new String[] {caption};  
		Cursor cursor = db.rawQuery("SELECT * " +
				"FROM " + getTableName() + " t "
				+ "WHERE t.sCaption = ?;"
				, selectionArgs);
		Long res = 0L;   
		if (cursor.moveToFirst()) {
			res = cursor.getLong(cursor.getColumnIndexOrThrow(BaseColumns._ID));
		}
		cursor.close();
		
		return res;
	}
	
	/**
	 * The caption lookup ignores brandId, so an existing station with the same caption returns its
	 * id whatever brand is passed.
	 */
	static public Long getOrCreateIdByCaption(SQLiteDatabase db, String caption, Long brandId) {
		Long id = findIdByCaption(db, caption); 
		if (id == 0L) {
			FuelStationRecord fuelStation = new FuelStationRecord();
			fuelStation.setCaption(caption);
			if (brandId != 0L)
				fuelStation.setBrandId(brandId);
			id = save(db, fuelStation);
		}
		return id;
	}
	
	/**
	 * All six columns are written, so an update replaces each stored value with the object's
	 * current field, including null address or coordinates.
	 */
	static public Long save(SQLiteDatabase db, FuelStationRecord obj) {
		Long id = obj.id;
		ContentValues values = new ContentValues();
		values.put("idFuelBrand", obj.brandId);
		values.put("sCaption", obj.caption);
		values.put("sAddress", obj.address);
		values.put("nLatitude"	, obj.latitude);
		values.put("nLongitude"	, obj.longitude);
		values.put("bPlaceSet"	, obj.placeSet);
		
		// инсерт, если id не задан или равен 0
		if ((id == null) || (id == 0L)) { 
			id = db.insert(getTableName(), null, values);
		} else {
			String where = BaseColumns._ID + " =" + id;
			db.update(getTableName(), values, where, null);
		}
		
		return id;
	}
	

	public void setPlaceSet(int placeSet) {
		this.placeSet = placeSet;
	}

	public void setBrandId(long brandId) {
		this.brandId = brandId;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public long getBrandId() {
		return brandId;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	/**
	 * Returns -1 when no station has bPlaceSet = 1, because findClosestId then finds nothing
	 * smaller than its start value.
	 */
	static public Long findNearestId(SQLiteDatabase db, Location locationSelf) {
		ArrayList<FuelStationRecord> listFuelStations = new ArrayList<FuelStationRecord>(); 
		
		selectionArgs = new String[] {};  
		Cursor cursor = db.rawQuery("SELECT * " +
				"FROM " + getTableName() + " t "
				+ "WHERE t.bPlaceSet = 1;"
				, selectionArgs);
			
		if (cursor.moveToFirst()) {
			do {
				FuelStationRecord obj = new FuelStationRecord();
				obj.id = cursor.getLong(cursor.getColumnIndexOrThrow(BaseColumns._ID));
				obj.brandId 	= cursor.getInt(cursor.getColumnIndexOrThrow("idFuelBrand"));
				obj.caption 	= cursor.getString(cursor.getColumnIndexOrThrow(COL_sCaption));
				obj.address 	= cursor.getString(cursor.getColumnIndexOrThrow(COL_ADDRESS));
				obj.latitude 	= cursor.getDouble(cursor.getColumnIndexOrThrow(COL_LATITUDE));
				obj.longitude 	= cursor.getDouble(cursor.getColumnIndexOrThrow(COL_LONGITUDE));
				obj.placeSet 	= cursor.getInt(cursor.getColumnIndexOrThrow(COL_PLACESET));
				listFuelStations.add(obj);
			}
			while (cursor.moveToNext());
		}
		cursor.close();
		
		// Distances must be filled before findClosestId reads station.distance.
		computeDistances(listFuelStations, locationSelf);
		
		Long id = findClosestId(listFuelStations);
		return id;
	}
	
	// returns -1 when the list is empty
	private static Long findClosestId(final ArrayList<FuelStationRecord> listFuelStations) {
		// Location.distanceTo gives meters, so the 100,000,000 start value is larger than any
		// distance on Earth. With strict <, the first of equal distances wins; for example,
		// distances 500, 200 and 200 give the second station's id.
		Long id = -1L;
		Double minDistance = 100000000D;
		for (FuelStationRecord station : listFuelStations) {
			if (station.distance < minDistance) {
				minDistance = station.distance;
				id = station.id;
			}
		}
		return id;
	}
	
	/**
	 * Returns an empty FuelStationRecord with unset fields, never null, when no row has this id.
	 */
	static public FuelStationRecord getById(SQLiteDatabase db, long idP) {
		FuelStationRecord obj = new FuelStationRecord();
		selectionArgs = new String[] {Long.toString(idP)};
		Cursor cur = db.rawQuery("SELECT * "
				+ "FROM " + getTableName() + " "
				+ "WHERE _id = ?;"
			, selectionArgs);
		
		if (cur.moveToFirst()) {
			obj.id = cur.getLong(cur.getColumnIndexOrThrow(BaseColumns._ID));
			obj.brandId 	= cur.getInt(cur.getColumnIndexOrThrow("idFuelBrand"));
			obj.caption 	= cur.getString(cur.getColumnIndexOrThrow(COL_sCaption));
			obj.address 	= cur.getString(cur.getColumnIndexOrThrow(COL_ADDRESS));
			obj.latitude 	= cur.getDouble(cur.getColumnIndexOrThrow(COL_LATITUDE));
			obj.longitude 	= cur.getDouble(cur.getColumnIndexOrThrow(COL_LONGITUDE));
			obj.placeSet 	= cur.getInt(cur.getColumnIndexOrThrow(COL_PLACESET));
			
		}
		cur.close();
		return obj;
	}
	
	/**
	 * Returns null for null input; otherwise it returns an unsaved record, but it may already have
	 * inserted a new brand row.
	 */
	static public FuelStationRecord fromPlace(SQLiteDatabase db, FuelStation fuelStationIn) {
		FuelStationRecord fuelStationRes = null;
		if (fuelStationIn != null) {
			fuelStationRes = new FuelStationRecord();
			fuelStationRes.setCaption(fuelStationIn.name); 
			fuelStationRes.setAddress(fuelStationIn.address);
			fuelStationRes.setPlaceSet(1);	
			fuelStationRes.setLatitude(fuelStationIn.latitude);
			fuelStationRes.setLongitude(fuelStationIn.longitude);
			// the first word of the caption is taken as the brand name
			String[] pp = fuelStationRes.caption.split(" ");
			// Example: the caption "Alpha Station 5" gives the brand caption "Alpha"; a caption
			// with no spaces becomes the brand name as a whole.
			fuelStationRes.brandId = FuelBrand.getOrCreateIdByCaption(db, pp.length > 0 ? pp[0] : fuelStationRes.caption); 
		}
		return fuelStationRes;
	}

	/**
	 * Writes each station's distance in meters from locationSelf, widening the float from
	 * distanceTo to a Double.
	 */
	private static void computeDistances(
			final ArrayList<FuelStationRecord> listFuelStations,
			Location locationSelf) {
		for (FuelStationRecord station : listFuelStations) {
			// A new Location per station carries only that station's coordinates for the distance
			// call.
			Location locationOther = new Location("selfpoint");
			locationOther.setLatitude(station.latitude); 
			locationOther.setLongitude(station.longitude);
			station.distance = 0D + locationOther.distanceTo(locationSelf);
		}
	}
	
	public static void deleteById(SQLiteDatabase db, long id) {
		String where = "_id = " + id;
		db.delete(getTableName(), where, null);
	}
	
	/**
	 * Column names shared by getById and findNearestId when reading rows.
	 */
	final static String COL_LATITUDE 	= "nLatitude";
	final static String COL_LONGITUDE 	= "nLongitude";
	final static String COL_PLACESET	= "bPlaceSet";
	final static String COL_sCaption	= "sCaption";
	final static String COL_ADDRESS		= "sAddress";

	public String getCaption() {
		return caption;
	}
	
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Double getLatitude() {
		return latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public int getPlaceSet() {
		return placeSet;
	}

	/**
	 * Null until computeDistances sets it; findClosestId compares these values.
	 */
	public Double distance;
	
}
