/*
 * Stores fuel brands in the SQLite table AUT_FuelBrand, with one caption column and a unique index
 * on it. Static methods create the table and index, return cursors, look up ids by caption, insert
 * or update, load and delete rows. getOrCreateIdByCaption combines findIdByCaption and save, using
 * 0 as the "not found" id. Every query that takes arguments writes them into the static
 * selectionArgs field, so all calls share that field.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

public final class FuelBrand extends BaseDbTable {

	static public final void createTable(SQLiteDatabase db) {
		db.execSQL("create table AUT_FuelBrand ("
					+ "_id integer primary key autoincrement,"
					+ "sCaption text"
				+ ");");
	}
	
	static public final void createIndex(SQLiteDatabase db) {
		// Because of IF NOT EXISTS, repeated calls do nothing; once the index exists, an insert
		// with a duplicate caption fails, and SQLiteDatabase.insert then returns -1.
		try {
			String strCommand;
			strCommand = "create unique index IF NOT EXISTS IDX_AUT_FuelBrand_sCap on AUT_FuelBrand"
						+ " (sCaption);";
			db.execSQL(strCommand);
		} catch (SQLException ex) {
			// a failed index creation is ignored
		}
	}
	
	public String caption;
	
	String[] projection = new String[] {
			BaseColumns._ID,
			"sCaption"
	};
	String selection = null;
	static String[] selectionArgs = null;

	/**
	 * The union puts a placeholder row (_id -1, '---') in front of the real brands, and every row
	 * exposes _id and sHeadLine.
	 */
	static public final Cursor queryHeadlines(SQLiteDatabase db) {
		final String q = 
				"select -1 as _id, '---' as  sHeadLine union "
						+ "SELECT t._id, t.sCaption as sHeadLine "
						+ "FROM AUT_FuelBrand t;" 
						;
		Cursor cursor = db.rawQuery(q, null);
		return cursor;
	}
	
	static public Cursor queryAll(SQLiteDatabase db) {
		Cursor cursor = db.query("AUT_FuelBrand", null,
			null, null, null, null, null);
		
		return cursor;
	}
	
	/**
	 * Matches the caption exactly and returns 0 when no row matches, which getOrCreateIdByCaption
	 * relies on.
	 */
	static public Long findIdByCaption(SQLiteDatabase db, String caption) {
		selectionArgs = new String[] {caption};  
		Cursor cursor = db.rawQuery("SELECT * " +
				"FROM AUT_FuelBrand t "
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
	 * Example: for an unknown caption, findIdByCaption gives 0, a new brand is inserted, and its
	 * new row id is returned.
	 */
	static public Long getOrCreateIdByCaption(SQLiteDatabase db, String caption) {
		Long id = findIdByCaption(db, caption); 
		if (id == 0L) {
			FuelBrand fuelBrand = new FuelBrand();
			fuelBrand.caption = caption;
			id = save(db, fuelBrand);
		}
		return id;
	}
	
	/**
	 * Returns the new row id after an insert or the unchanged id after an update; obj.id itself is
	 * not changed here.
	 */
	static public Long save(SQLiteDatabase db, FuelBrand obj) {
		Long id = obj.id;
		ContentValues values = new ContentValues();
		values.put("sCaption", obj.caption);
		
		// инсерт, если id не задан или равен 0
		if ((id == null) || (id == 0L)) { 
			id = db.insert("AUT_FuelBrand", null, values);
		} else {
			// The id is concatenated into the where clause instead of being passed as a bound
			// argument.
			String where = BaseColumns._ID + " =" + id;
			db.update("AUT_FuelBrand", values, where, null);
		}	
		return id;
	}
	
	/**
	 * When no row has this id, the returned object keeps its default, unset fields and is never
	 * null.
	 */
	static public FuelBrand getById(SQLiteDatabase db, long idP) {
		FuelBrand obj = new FuelBrand();
		selectionArgs = new String[] {Long.toString(idP)};
		Cursor cur = db.rawQuery("SELECT * "
				+ "FROM AUT_FuelBrand "
				+ "WHERE _id = ?;"
			, selectionArgs);
		
		if (cur.moveToFirst()) {
			obj.id = cur.getLong(cur.getColumnIndexOrThrow(BaseColumns._ID));
			obj.caption 	= cur.getString(cur.getColumnIndexOrThrow(COL_sCaption));
		}
		cur.close();
		return obj;
	}
	
	static public void deleteById(SQLiteDatabase db, long id) {
		String where = "_id = " + id;
		db.delete("AUT_FuelBrand", where, null);
	}
	
	/**
	 * getById reads the caption column by this name.
	 */
	static final String COL_sCaption = "sCaption";
	
}
