/*
 * Data access for the service-kind table. Each static method runs its own query or write, and an
 * instance carries one row's caption and service intervals between getById and save. findOrInsert
 * builds on findIdByCaption and save, and insertDefaults seeds captions from a string-array
 * resource. A zero id means "not found" from lookups and "new row" to save.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quamemex.MyHTC.R;

public final class ServiceKind extends BaseEntity
{

	private static String tableName = "AUT_ServiceKind";

	public String caption;

	/**
	 * No query or write here reads or stores it, so it lives only in memory.
	 */
	String note = null;

    /**
     * интервал по времени для сервисных пробегов, в календарных месяцах
     */
    public  Long  serviceMonth = 0l;

    /**
     * interval for due distance
     */
	public 	Long serviceDistance= 0l;



    /**
     * Shared by all static queries and replaced by each call before use.
     */
    static String[] selectionArgs=null;

	public static ServiceKind getById (SQLiteDatabase db, long idp) {
			ServiceKind result = new ServiceKind();

			String sql = "SELECT * FROM "+tableName+" WHERE _id = ?;"  ;
			selectionArgs = new String[]{ ""+idp };
			
			final Cursor cur = db.rawQuery(sql,selectionArgs);
			// If no row matches, the new object comes back with a null caption and zero intervals.
			if (cur.moveToFirst()) {
				result.id = cur.getLong(cur.getColumnIndexOrThrow("_id"));
				result.caption = cur.getString(cur.getColumnIndexOrThrow("sCaption"));
                result.serviceMonth =  cur.getLong(cur.getColumnIndexOrThrow("nDewMonth"));
                result.serviceDistance =  cur.getLong(cur.getColumnIndexOrThrow("nDewDistance"));

			}  
			
			cur.close();
			
			return result;
	    }


    public static Cursor queryAll( SQLiteDatabase db) {

		 // The intervals live in nDewMonth and nDewDistance. nOr is 1 only when both are positive:
		 // 3 months with 15000 gives 1, while 3 with 0 gives 0. Rows come back sorted by caption.
		 return  db.rawQuery(
				 "SELECT t._id,  t.sCaption, t.nDewMonth, t.nDewDistance , " +
				 "case when t.nDewMonth > 0 and t.nDewDistance > 0 then 1 else 0 end as nOr " +
				 " from "+tableName+" t order by sCaption"+
				 "; ",
				 null);

	}	


	public static Cursor queryForSpinner(SQLiteDatabase db, Boolean withSelectNone ) {
		
		
		String beforeSql = "";
		if (withSelectNone){
			// The placeholder row (_id -1, sMode 1) sorts before all real rows, which have sMode
			// 2; UNION also drops duplicate result rows.
			beforeSql = "select -1 as _id, '---' as  sHeadLine, 1 as sMode union ";
		}
		
		return  db.rawQuery(
				beforeSql +
				"SELECT t._id,  t.sCaption as sHeadLine, 2 as sMode " +
				"FROM "+tableName+" t order by sMode, sHeadLine; ",
				null);
		
	}
	
	
	public static Long save (SQLiteDatabase db, ServiceKind r	){
		Long lastRowId;
		ContentValues initialValues = new ContentValues();

		initialValues.put("sCaption", r.caption);
        initialValues.put("nDewMonth",  r.serviceMonth);
        initialValues.put("nDewDistance",  r.serviceDistance);

		final Long idp = r.id;
		
	    // A null or 0 id means insert. Otherwise the row with that id is updated and the same id
	    // is returned, even when no row matched.
	    if (idp!=null && idp!=0){  // update
	    	lastRowId = idp;
	    	db.update(tableName, initialValues, "_id ="+ r.id  , null);
	    	
	    } else{  // insert
	    	lastRowId = db.insert(tableName, null, initialValues);
	    }	
			    
		return lastRowId;
	}

	
	/** вернет id хотя бы одной записи по наименованию или 0, если не найдено 
	 */
	public static Long findIdByCaption(final SQLiteDatabase db, final String caption) {
		Long r=0l;
		
		 // Matching is exact; with duplicate captions, the first row returned wins.
		 String sql = "SELECT * FROM "+tableName+" t WHERE t.sCaption = ?;";
		 selectionArgs= new String[]{caption };
		final Cursor cur = db.rawQuery(sql, selectionArgs);

		boolean hasData = cur.moveToFirst();
		if (hasData) 
		{
			r =  cur.getLong(cur.getColumnIndexOrThrow("_id"));
		}
		
		cur.close();
		return r;	
	}	
		
	
	/** вернет курсор с записями таблицы
	 */
	public static Cursor queryTable(SQLiteDatabase db) {
			return db.query(tableName, null,null,null,null, null, null);
		}	
	
	

	public static void insertDefaults(Context ctx,  SQLiteDatabase db){
		final int sampleResId =  R.array.def_service_kind;
		final String[] sampleNames = ctx.getResources().getStringArray(sampleResId);
		// The object is reused and save never sets its id, so each name inserts a separate row
		// with zero intervals.
		ServiceKind r = new ServiceKind();
		for (int i = 0; i < sampleNames.length; i++) {
			r.caption = sampleNames[i];
			ServiceKind.save(db,r);
		}	
	}
	
	

	
	
	/** проверяет наличие записи в справочнике, в случае
	 * отсутствия вставляет ее и возвращает индекс
	 */
	public static Long findOrInsert(SQLiteDatabase db, String caption) {
		Long idp = findIdByCaption( db, caption);
		// 0 signals not found, so a new caption is inserted and the id from insert is returned.
		if (idp == 0l) {
			ServiceKind r = new ServiceKind();
					r.caption = caption;
					idp = ServiceKind.save(db, r);
		}
					
		return idp;
	}
	
	
	/* удалить запись по ключу
	 */ 
	public static void deleteById ( SQLiteDatabase db, long id	){
     final String where ="_id = "+id;

        db.delete(tableName, where, null);
	}


}
