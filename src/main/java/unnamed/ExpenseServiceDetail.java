package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Каждая строка в журнале расхода может порождать несколько строк в диалоге детализации доп.работ
 * При этом, если в карточке выбрано сразу несколько дополнительных услуг,
 * то в этот массив попадает несколько строк даже если человек еще не сделал для каждой ничего.
 *
 */
public final class ExpenseServiceDetail extends BaseEntity {

    /**
     * Ссылка на расходную запись
     */
    public Long expenseId;
    /**
     * вид доп.услуги
     */
    public Long serviceKindId;
    /**
     * сумма работ
     */
    public Float workSum = 0F;
    /**
     * сумма расходных материалов
     */
    public Float goodsSum = 0F;
    /**
     * общая сумма
     */
    public Float totalSum = 0F;

    public ExpenseServiceDetail() {
    }

    /**
     * With true, the total is rebuilt from its parts; with false, the total is split in half, for
     * example 101 gives goods 50.5 and work 50.5. The work share is taken as total minus goods, so
     * the two parts always add back to the total.
     */
    public final void balanceSums(Boolean isCompleteSumsExists) {
        if (isCompleteSumsExists) {
            totalSum = goodsSum + workSum;
        } else {
            goodsSum = totalSum / 2f;
            workSum = totalSum - goodsSum;
        }
    }

    static String[] queryArgs = null;

    public static void createTable(SQLiteDatabase db) {
        String sSql = "";

        // The cascade only runs if foreign keys are switched on for the connection.
        sSql =
            "create table AUT_ExpenseServiceDetail"
                + " (_id integer primary key autoincrement"
                + ",idExpense integer REFERENCES AUT_Expense(_id) ON DELETE CASCADE" //Если запись в "AUT_Expense" удалена, все ссылающиеся на нее услуги тоже должны исчезнуть..
                + ", idServiceKind integer REFERENCES AUT_ServiceKind(_id)"
                + ", nWorkSum float"
                + ",nGoodsSum float,nTotalSum float);";
        // A failure here, such as the table already existing, is swallowed and the method returns
        // normally.
        try {
            db.execSQL(sSql);
        } catch (SQLException e) {
        }

    }

    /**
     * Принести все строки расходной записи
     *
     * @param db       база данных
     * @param recordId id расходной записи
     * @return массив экземпляров дочерних записей
     */
    public static List<ExpenseServiceDetail> loadByExpense(SQLiteDatabase db, long recordId) {

        Cursor cc;

        List<ExpenseServiceDetail> res = new ArrayList<ExpenseServiceDetail>();

        String sSql = "SELECT * FROM AUT_ExpenseServiceDetail WHERE idExpense = ?;";
        // The query arguments are kept in a static field shared by every method of this class, so
        // concurrent calls can overwrite each other's arguments.
        queryArgs = new String[] { "" + recordId };
        cc = db.rawQuery(sSql, queryArgs);
        IntentCursorUtils.logCursor(cc);
        // If there are no rows, an empty list is returned, never null.
        if (cc.moveToFirst()) {
            do {
                ExpenseServiceDetail one = new ExpenseServiceDetail();
                one.id = cc.getLong(cc.getColumnIndexOrThrow("_id"));
                // The parent id is taken from the argument rather than read from the column, since
                // the query already filters on it.
                one.expenseId = recordId;
                one.serviceKindId = cc.getLong(cc.getColumnIndexOrThrow("idServiceKind"));
                one.workSum = cc
                    .getFloat(cc.getColumnIndexOrThrow("nWorkSum"));
                one.goodsSum = cc.getFloat(cc
                    .getColumnIndexOrThrow("nGoodsSum"));
                one.totalSum = cc.getFloat(cc
                    .getColumnIndexOrThrow("nTotalSum"));
                res.add(one);
            } while (cc.moveToNext());

        }
        cc.close();

        return res;

    }

    /**Дает массив Id дополнительных услуг, перечисленных в стркотах расходника
     *
     * @param detailStrings список строк детализации
     * @return массив Id дополнительных услуг
     */
    public static long[] toServiceKindIds(List<ExpenseServiceDetail> detailStrings){
        // A null serviceKindId in any line throws when it is unboxed into the long array.
        long[] ids = new long[detailStrings.size()];
        int i = 0;
        for (ExpenseServiceDetail line : detailStrings) {
            ids[i] = line.serviceKindId;
            i++;
        }return ids;
    }

    /**
     * Попытаться добавить в таблицу детализации доп.услуг уникальный
     * составной индекс по обоим колонкам
     */
    public static void createUniqueIndex(SQLiteDatabase db) {
        // With duplicate (idExpense, idServiceKind) pairs already in the table, creating the index
        // fails and the error is swallowed, leaving the table without the index.
        try {
            String sSql =
                "create unique index IF NOT EXISTS IDX_AUT_ExpSD_both"
                    + " on "
                    + "AUT_ExpenseServiceDetail"
                    + " (idExpense, "
                    + "idServiceKind);";
            db.execSQL(sSql);
        } catch (SQLException e) {
        }
    }

    /**
     * Заменить строки детализации услуг расхода
     * @param db база данных
     * @param detailStrings строки детализации услуг
     */
    public static void replaceForExpense(SQLiteDatabase db, List<ExpenseServiceDetail> detailStrings, Long recordId) {
        String sSql = "delete FROM AUT_ExpenseServiceDetail where idExpense = ?;";
        queryArgs = new String[] {recordId + ""};
        // All old rows for the expense are deleted first, so the list passed in becomes the full
        // set of rows. A null list just clears them.
        db.execSQL(sSql, queryArgs);

        if(null!=detailStrings) {
        /* Все старые услуги удалили, а теперь берем по одной доп.услуге
		 * со списка выбранных услуг, и заносим ее в таблицу допуслуг*/
            for (ExpenseServiceDetail value : detailStrings) {
                // Clearing the id forces saveDetail to insert a new row rather than update the row
                // that was just deleted.
                value.id = null;
                value.expenseId = recordId;
                saveDetail(db, value);
            }
        }
    }

    /**
     * Слить более и менее свежий списки доп.услуг
     * @param existingServices список услуг, добавленных ранее (до переоткрытия диалога, например.)
     * @param checkedItems массив Id вновь выбранных услуг
     */
    public static List<ExpenseServiceDetail> mergeServiceKinds(List<ExpenseServiceDetail> existingServices, List<Long> checkedItems, Long expenseRowId) {
        List<ExpenseServiceDetail> mergeList = new ArrayList<ExpenseServiceDetail>();
        for (ExpenseServiceDetail existingService : existingServices) {
            // Previously saved lines whose service is still checked are kept with their sums;
            // unchecked ones are dropped.
            if ( checkedItems.contains(existingService.serviceKindId ) ){
                //Если услуга для данной строки уже была выбрана ранее, сохраняем все что там написано
                mergeList.add(existingService);
                //удаляем ее из набора выбранных услуг, чтобы потом она не добавлялась еще раз
                checkedItems.remove(existingService.serviceKindId);
            }
        }
        //после этого остаются только в списке выбранных услуг только теа, что не встречались в списке
        // - вновь выбранные услуги
        for (Long serviceId : checkedItems) {
            ExpenseServiceDetail line = new ExpenseServiceDetail();
            {
                line.expenseId = expenseRowId;
                line.serviceKindId = serviceId;
                line.id = null;
            }
            mergeList.add(line);
        }
        return mergeList;
    }

    /**
     * Each name is read from the database once and then served from the cache shared across calls.
     */
    public static String loadServiceKindName(SQLiteDatabase mDb, HashMap<Long, String> namesCache, Long serviceKindId){
        String res = namesCache.get(serviceKindId);
        if (null==res){
            ServiceKind kind = ServiceKind.getById(mDb, serviceKindId.longValue());
            // If the lookup returns null, this line throws.
            res = kind.caption;
            namesCache.put(serviceKindId, kind.caption);
        }
        return res;
    }

    /**
     * Перечитывает и пересохраняет все расходные записи типа SERVICE
     */
    public static void refreshServiceExpenses(SQLiteDatabase mDb) {
        String sSql = "SELECT t._id FROM AUT_Expense t WHERE t.sType = 'SERVICE';";
        queryArgs = new String[] { };
        Cursor rec = mDb.rawQuery(sSql, queryArgs);
        HashMap<Long, String> namesCache = new HashMap<>();
        if (rec.moveToFirst()) {
            do {
                Long id = rec.getLong(rec.getColumnIndexOrThrow("_id"));
                // Each SERVICE expense is reloaded and saved again so that its stored service
                // names are rebuilt.
                ExpenseServiceDetailLink parent = ExpenseServiceDetailLink.load(mDb, id.longValue());
                parent.buildSummary(mDb, namesCache);
                ExpenseServiceDetailLink.save(mDb, parent);
            } while (rec.moveToNext());
        }
        rec.close();
    }

    /**
     * Для каждой расходной записи типа SERVICE создает строку детализации
     * из ее вида услуги и общей суммы
     */
    public static void migrateServiceExpenses(SQLiteDatabase mDb) {
        Cursor rec = null;
        try {
            String sSql = "SELECT t._id FROM AUT_Expense t WHERE t.sType = 'SERVICE';";
            queryArgs = new String[] {};
            rec = mDb.rawQuery(sSql, queryArgs);
            HashMap<Long, String> namesCache = new HashMap<>();
            if (rec.moveToFirst()) {
                do {
                    Long id = rec.getLong(rec.getColumnIndexOrThrow("_id"));
                    ExpenseServiceDetailLink parent = ExpenseServiceDetailLink.load(mDb, id.longValue());
                    // The old single service kind and total of the expense become one detail line,
                    // with the total split evenly between work and goods.
                    ExpenseServiceDetail nDetail = new ExpenseServiceDetail();
                    {
                        nDetail.expenseId = id;
                        nDetail.serviceKindId = parent.header.serviceKindId;
                        nDetail.totalSum = parent.header.totalSum;
                        nDetail.balanceSums(false);
                        // Reusing an existing detail id turns the save into an update, so running
                        // the migration twice does not add a second copy; 0 means no row was
                        // found.
                        nDetail.id = ExpenseServiceDetail.findDetailId(mDb, id, nDetail.serviceKindId);
                    }
                    parent.items.add(nDetail);
                    ExpenseServiceDetailLink.save(mDb, parent);
                    parent = ExpenseServiceDetailLink.load(mDb, id.longValue());
                    parent.header = ExpenseRecord.getById(mDb, id.longValue());
                    parent.buildSummary(mDb, namesCache);
                    ExpenseServiceDetailLink.save(mDb, parent);
                } while (rec.moveToNext());
            }
        }catch (Exception e){
            e.printStackTrace();
        } finally {
            if (rec != null) rec.close();
        }
    }

    /** Ищет строку детализации, ссылающуюся на указанную запись-расход и указанную доп.услугу
     *
     * @param mDb база данных
     * @param expenseRecId id записи расхода
     * @param serviceKindId id доп услуги
     * @return id строки детализации записи-расхода
     */
    public static Long findDetailId(SQLiteDatabase mDb, Long expenseRecId, Long serviceKindId) {
        String sSql = "SELECT t._id FROM AUT_ExpenseServiceDetail t WHERE t."
                + "idExpense = ? and t."
                + "idServiceKind = ?;";
        queryArgs = new String[]{expenseRecId + "", serviceKindId + ""};
        Cursor cc = mDb.rawQuery(sSql, queryArgs);
        // 0 rather than null means not found; saveDetail treats 0 as a new row and inserts.
        Long result = 0L;
        if (cc.moveToFirst()) {
            result = cc.getLong(cc.getColumnIndexOrThrow("_id"));
        }
        cc.close();
        return result;
    }

    /** Вноситдополнительную услугу в базу данных
     */
    public static void saveDetail(SQLiteDatabase db, ExpenseServiceDetail one) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("idExpense", one.expenseId);
        initialValues.put("idServiceKind", one.serviceKindId);
        initialValues.put("nWorkSum", one.workSum);
        initialValues.put("nGoodsSum", one.goodsSum);
        initialValues.put("nTotalSum", one.totalSum);

        //Если данный entity уже сохраняли ранее, делаем updat.
        if (null == one.id || one.id.longValue() == 0L) {
        	db.insert("AUT_ExpenseServiceDetail", null, initialValues);
        } else {
        	db.update("AUT_ExpenseServiceDetail", initialValues, "_id =" + one.id, null);
        }
    }
}
