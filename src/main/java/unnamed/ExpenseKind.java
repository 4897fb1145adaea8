/*
 * Data access for the expense-kind table AUT_ExpenseKind (created in DatabaseHelper.onCreate), on
 * the model of ServiceKind: same columns, same queries. A zero id means "not found" from lookups
 * and "new row" to save.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 *  вид расходов
 */
public final class ExpenseKind extends BaseEntity
{

	private static final String tableName = "AUT_ExpenseKind";

	public String caption;

    /**
     * интервал по времени, в календарных месяцах
     */
    public  Long  dueMonth = 0l;

    /**
     * interval for due distance
     */
	public 	Long dueDistance= 0l;

	/**
	 * If no row has this id, the new object comes back with a null caption and zero intervals.
	 */
	public static ExpenseKind getById (SQLiteDatabase db, long idp) {
		ExpenseKind result = new ExpenseKind();
		final Cursor cur = db.rawQuery("SELECT * FROM "+tableName+" WHERE _id = ?;", new String[]{ ""+idp });
		if (cur.moveToFirst()) {
			result.id = cur.getLong(cur.getColumnIndexOrThrow("_id"));
			result.caption = cur.getString(cur.getColumnIndexOrThrow("sCaption"));
			result.dueMonth = cur.getLong(cur.getColumnIndexOrThrow("nDewMonth"));
			result.dueDistance = cur.getLong(cur.getColumnIndexOrThrow("nDewDistance"));
		}
		cur.close();
		return result;
	}

	/**
	 * nOr is 1 only when both intervals are positive. Rows come back sorted by caption.
	 */
	public static Cursor queryAll(SQLiteDatabase db) {
		return db.rawQuery(
				"SELECT t._id,  t.sCaption, t.nDewMonth, t.nDewDistance , " +
				"case when t.nDewMonth > 0 and t.nDewDistance > 0 then 1 else 0 end as nOr " +
				" from "+tableName+" t order by sCaption; ",
				null);
	}

	/**
	 * _id and sHeadLine; with withSelectNone a placeholder row (_id -1, '---') comes first.
	 */
	public static Cursor queryHeadlines(SQLiteDatabase db, Boolean withSelectNone) {
		String beforeSql = "";
		if (withSelectNone) {
			beforeSql = "select -1 as _id, '---' as  sHeadLine, 1 as sMode union ";
		}
		return db.rawQuery(
				beforeSql +
				"SELECT t._id,  t.sCaption as sHeadLine, 2 as sMode " +
				"FROM "+tableName+" t order by sMode, sHeadLine; ",
				null);
	}

	/**
	 * Inserts when the id is null or 0, otherwise updates that row; returns the row id.
	 */
	public static Long save (SQLiteDatabase db, ExpenseKind r) {
		Long lastRowId;
		ContentValues initialValues = new ContentValues();
		initialValues.put("sCaption", r.caption);
		initialValues.put("nDewMonth", r.dueMonth);
		initialValues.put("nDewDistance", r.dueDistance);
		if (r.id != null && r.id != 0) {
			lastRowId = r.id;
			db.update(tableName, initialValues, "_id = ?", new String[]{ ""+r.id });
		} else {
			lastRowId = db.insert(tableName, null, initialValues);
		}
		return lastRowId;
	}

	/** вернет id хотя бы одной записи по наименованию или 0, если не найдено
	 */
	public static Long findIdByCaption(final SQLiteDatabase db, final String caption) {
		Long r = 0l;
		final Cursor cur = db.rawQuery("SELECT * FROM "+tableName+" t WHERE t.sCaption = ?;", new String[]{ caption });
		if (cur.moveToFirst()) {
			r = cur.getLong(cur.getColumnIndexOrThrow("_id"));
		}
		cur.close();
		return r;
	}

	/** проверяет наличие записи в справочнике, в случае
	 * отсутствия вставляет ее и возвращает индекс
	 */
	public static Long findOrInsert(SQLiteDatabase db, String caption) {
		Long idp = findIdByCaption(db, caption);
		if (idp == 0l) {
			ExpenseKind r = new ExpenseKind();
			r.caption = caption;
			idp = ExpenseKind.save(db, r);
		}
		return idp;
	}

	/* удалить запись по ключу
	 */
	public static void deleteById (SQLiteDatabase db, long id) {
		db.delete(tableName, "_id = ?", new String[]{ ""+id });
	}
}
