/*
 * Data access for the income-kind table. Each static method runs its own query or write on the
 * given database. An instance only carries one row's caption and due intervals between getById and
 * save. findOrInsert combines findIdByCaption and save, insertDefaults seeds captions from a
 * string-array resource, and createTable defines the columns the queries read. A zero id means
 * "not found" from lookups and "new row" to save.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quamemex.MyHTC.R;

/**
 *  вид доходов
 */
public  final class IncomeKind  extends  BaseEntity {

    private static final String tableName = "AUT_IncomeKind";

	public String caption;

	/**
	 * Held in memory only: createTable has no column for it, and neither getById nor save touches
	 * it.
	 */
	String note = null;

    /**
     * интервал по времени, в календарных месяцах
     */
    public  Long  dueMonth = 0l;

    /**
     * interval for due distance
     */
	public 	Long dueDistance= 0l;



    /**
     * Shared by every static query; each call replaces it before use.
     */
    static String[] selectionArgs=null;

	public static IncomeKind getById (SQLiteDatabase db, long idp) {
			IncomeKind result = new IncomeKind();
			selectionArgs = new String[]{ ""+idp };

			String sql = "SELECT * FROM "+tableName+" WHERE _id = ?;"  ;
			
			final Cursor cur = db.rawQuery(sql,selectionArgs);
			// When no row has this id, the object comes back with a null caption and zero
			// intervals.
			if (cur.moveToFirst()) {
				result.id = cur.getLong(cur.getColumnIndexOrThrow("_id"));
				result.caption = cur.getString(cur.getColumnIndexOrThrow("sCaption"));
                result.dueMonth =  cur.getLong(cur.getColumnIndexOrThrow("nDueMonth"));
                result.dueDistance =  cur.getLong(cur.getColumnIndexOrThrow("nDueDistance"));

			}  
			
			cur.close();
			
			return result;
	    }
	
	
	    public static Cursor queryAll( SQLiteDatabase db) {

             // nOr is 1 only when both intervals are positive. For example, nDueMonth 6 with
             // nDueDistance 10000 gives 1, while 6 with 0 gives 0.
             return  db.rawQuery(
					"SELECT t._id,  t.sCaption, t.nDueMonth, t.nDueDistance , " +
					"case when t.nDueMonth > 0 and t.nDueDistance > 0 then 1 else 0 end as nOr " +
					" from "+tableName+" t; ",
					null);
			
		}	
	    
		
		public static Cursor queryForSpinner(SQLiteDatabase db, Boolean withSelectNone ) {
			
			
			String beforeSql = "";
			if (withSelectNone){
				// The optional placeholder row has _id -1 and sMode 1, so ordering by sMode puts
				// it above every real row, whose sMode is 2.
				beforeSql = "select -1 as _id, '---' as  sHeadLine, 1 as sMode union ";
			}
			
			return  db.rawQuery(
					beforeSql +
					"SELECT t._id,  t.sCaption  as sHeadLine, 2 as sMode " +
					"FROM "+tableName+" t  order by sMode, sHeadLine; ",
					null);
			
		}	
	
	public static Long save (SQLiteDatabase db, IncomeKind r	){
		Long lastRowId;
		ContentValues initialValues = new ContentValues();

		initialValues.put("sCaption", r.caption);
        initialValues.put("nDueMonth",  r.dueMonth);
        initialValues.put("nDueDistance",  r.dueDistance);

		final Long idp = r.id;
		
	    // A null or 0 id means a new record. The update path returns the given id even when no row
	    // matched it.
	    if (idp!=null && idp!=0){  // update
	    	lastRowId = idp;
	    	db.update(tableName, initialValues, "_id ="+ r.id  , null);
	    	
	    } else{  // insert
	    	// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
	    	lastRowId = db.insert(tableName, null, initialValues);
	    }	
			    
		return lastRowId;
	}

	
	/** вернет id хотя бы одной записи по наименованию или 0, если не найдено 
	 */
	public static Long findIdByCaption(final SQLiteDatabase db, final String caption) {
		Long r=0l;
		
		 // Matching is exact; with duplicate captions, the first row the cursor returns wins.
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
		final int sampleResId =  R.array.def_income_kind;
		final String[] sampleNames = ctx.getResources().getStringArray(sampleResId);
		// One object is reused for every name. save never writes an id back to it, so each pass
		// inserts a new row with zero intervals.
		IncomeKind r = new IncomeKind();
		for (int i = 0; i < sampleNames.length; i++) {
			r.caption = sampleNames[i];
			IncomeKind.save(db,r);
		}	
	}
	
	

	
	
	/** проверяет наличие записи в справочнике, в случае
	 * отсутствия вставляет ее и возвращает индекс
	 */
	public static Long findOrInsert(SQLiteDatabase db, String caption) {
		Long idp = findIdByCaption( db, caption);
		// 0 is findIdByCaption's not-found value, so a missing caption is inserted and the id from
		// insert is returned.
		if (idp == 0l) {
			IncomeKind r = new IncomeKind();
					r.caption = caption;
					idp = IncomeKind.save(db, r);
		}
					
		return idp;
	}
	
	
	/* удалить запись по ключу
	 */ 
	public static void deleteById ( SQLiteDatabase db, long id 	){
     final String where ="_id = "+id;

        db.delete(tableName, where, null);
	}


	public static  void createTable(SQLiteDatabase db) {
		final String sql =   "create table "+tableName +" ("
				+ "_id integer primary key autoincrement,"


				+ "sCaption text,"
                + "nDueDistance integer ,"
                + "nDueMonth integer " 
				
				+  ");";
		
		db.execSQL(sql);
		
	}	
	

   
	
}
