package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One line of an EXPENSE record: its expense kind and sum, a row of AUT_ExpenseExpDetail. Made on
 * the model of ExpenseServiceDetail, the lines of a SERVICE record.
 */
public final class ExpenseItem extends BaseEntity {

    /**
     * Ссылка на расходную запись
     */
    public Long expenseId;
    /**
     * вид расхода
     */
    public Long expenseKindId;
    /**
     * сумма
     */
    public Float totalSum = 0F;

    public static void createTable(SQLiteDatabase db) {
        // A failure here, such as the table already existing, is swallowed, as in
        // ExpenseServiceDetail.createTable.
        try {
            db.execSQL("create table AUT_ExpenseExpDetail"
                + " (_id integer primary key autoincrement"
                + ",idExpense integer REFERENCES AUT_Expense(_id) ON DELETE CASCADE"
                + ",idExpenseKind integer REFERENCES AUT_ExpenseKind(_id)"
                + ",nTotalSum float);");
        } catch (SQLException e) {
        }
    }

    /**
     * Unique index on (idExpense, idExpenseKind); with duplicate pairs already stored the failure
     * is swallowed.
     */
    public static void createUniqueIndex(SQLiteDatabase db) {
        try {
            db.execSQL("create unique index IF NOT EXISTS IDX_AUT_ExpED_both on AUT_ExpenseExpDetail (idExpense, idExpenseKind);");
        } catch (SQLException e) {
        }
    }

    /**
     * Lines of one expense record; an empty list when it has none.
     */
    public static List<ExpenseItem> loadByExpense(SQLiteDatabase db, long recordId) {
        List<ExpenseItem> res = new ArrayList<ExpenseItem>();
        Cursor cc = db.rawQuery("SELECT * FROM AUT_ExpenseExpDetail WHERE idExpense = ?;", new String[] { "" + recordId });
        if (cc.moveToFirst()) {
            do {
                ExpenseItem one = new ExpenseItem();
                one.id = cc.getLong(cc.getColumnIndexOrThrow("_id"));
                one.expenseId = recordId;
                one.expenseKindId = cc.getLong(cc.getColumnIndexOrThrow("idExpenseKind"));
                one.totalSum = cc.getFloat(cc.getColumnIndexOrThrow("nTotalSum"));
                res.add(one);
            } while (cc.moveToNext());
        }
        cc.close();
        return res;
    }

    /**
     * Deletes the stored lines of the expense and inserts the given ones under its id.
     */
    public static void replaceForExpense(SQLiteDatabase db, List<ExpenseItem> items, Long recordId) {
        db.execSQL("delete FROM AUT_ExpenseExpDetail where idExpense = ?;", new String[] { recordId + "" });
        if (null != items) {
            for (ExpenseItem value : items) {
                value.id = null;
                value.expenseId = recordId;
                saveDetail(db, value);
            }
        }
    }

    /**
     * Caption of the expense kind, read from the database once and then served from the cache.
     */
    public static String getKindName(SQLiteDatabase db, HashMap<Long, String> namesCache, Long expenseKindId) {
        String res = namesCache.get(expenseKindId);
        if (null == res) {
            res = ExpenseKind.getById(db, expenseKindId.longValue()).caption;
            namesCache.put(expenseKindId, res);
        }
        return res;
    }

    /**
     * Id of the line of this expense with this kind, or 0 when there is none.
     */
    public static Long findDetailId(SQLiteDatabase db, Long expenseRecId, Long expenseKindId) {
        Cursor cc = db.rawQuery("SELECT t._id FROM AUT_ExpenseExpDetail t WHERE t.idExpense = ? and t.idExpenseKind = ?;",
            new String[] { expenseRecId + "", expenseKindId + "" });
        Long result = 0L;
        if (cc.moveToFirst()) {
            result = cc.getLong(cc.getColumnIndexOrThrow("_id"));
        }
        cc.close();
        return result;
    }

    /**
     * Inserts when the id is null or 0, otherwise updates that row.
     */
    public static void saveDetail(SQLiteDatabase db, ExpenseItem one) {
        ContentValues values = new ContentValues();
        values.put("idExpense", one.expenseId);
        values.put("idExpenseKind", one.expenseKindId);
        values.put("nTotalSum", one.totalSum);
        if (null == one.id || one.id.longValue() == 0L) {
            db.insert("AUT_ExpenseExpDetail", null, values);
        } else {
            db.update("AUT_ExpenseExpDetail", values, "_id = ?", new String[] { one.id + "" });
        }
    }

    /**
     * Before version 21 an EXPENSE record held one expense kind itself; each such record gets one
     * line made of its kind and total. An existing line is updated, so a second run adds nothing.
     */
    public static void migrateDataV20(SQLiteDatabase db) {
        try {
            Cursor rec = db.rawQuery("SELECT t._id FROM AUT_Expense t WHERE t.sType = 'EXPENSE';", new String[] {});
            if (rec.moveToFirst()) {
                do {
                    Long id = rec.getLong(rec.getColumnIndexOrThrow("_id"));
                    ExpenseRecord record = ExpenseRecord.getById(db, id.longValue());
                    ExpenseItem item = new ExpenseItem();
                    item.expenseId = id;
                    item.expenseKindId = record.expenseKindId;
                    item.totalSum = record.totalSum;
                    item.id = findDetailId(db, id, item.expenseKindId);
                    saveDetail(db, item);
                } while (rec.moveToNext());
            }
            rec.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads and saves again every EXPENSE record, so its caption is rebuilt from the kind names
     * of its lines.
     */
    public static void migrateDataV21(SQLiteDatabase db) {
        Cursor rec = db.rawQuery("SELECT t._id FROM AUT_Expense t WHERE t.sType = 'EXPENSE';", new String[] {});
        HashMap<Long, String> namesCache = new HashMap<Long, String>();
        if (rec.moveToFirst()) {
            do {
                Long id = rec.getLong(rec.getColumnIndexOrThrow("_id"));
                ExpenseCard card = ExpenseCard.load(db, id.longValue());
                card.buildSummary(db, namesCache);
                ExpenseCard.save(db, card);
            } while (rec.moveToNext());
        }
        rec.close();
    }
}
