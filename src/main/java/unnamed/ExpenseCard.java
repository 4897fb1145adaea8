package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Pairs an EXPENSE record with its expense lines, loading and saving both under the record's id;
 * the twin of ExpenseServiceDetailLink for SERVICE records.
 */
public final class ExpenseCard {

    public ExpenseRecord record = new ExpenseRecord();
    public List<ExpenseItem> items = new ArrayList<ExpenseItem>();

    public static ExpenseCard load(SQLiteDatabase db, long recId) {
        ExpenseCard result = new ExpenseCard();
        result.record = ExpenseRecord.getById(db, recId);
        result.items = ExpenseItem.loadByExpense(db, recId);
        return result;
    }

    /**
     * The record is saved first, since a new record gets its id only from this save; the lines
     * are then stored under that id.
     */
    public static Long save(SQLiteDatabase db, ExpenseCard card) {
        final Long recId = ExpenseRecord.save(db, card.record);
        ExpenseItem.replaceForExpense(db, card.items, recId);
        return recId;
    }

    /**
     * The record's total becomes the sum of its lines.
     */
    public final void computeTotal() {
        Float total = 0f;
        if (items != null) {
            for (ExpenseItem item : items) {
                total += item.totalSum;
            }
        }
        record.totalSum = total;
    }

    /**
     * The record's caption becomes the kind names of its lines joined with ", ", cut with "..."
     * past 50 characters, as ExpenseServiceDetailLink.buildSummary does for services.
     */
    public final void buildSummary(SQLiteDatabase db, HashMap<Long, String> namesCache) {
        String summary = "";
        if (items != null) {
            for (ExpenseItem item : items) {
                String name = ExpenseItem.getKindName(db, namesCache, item.expenseKindId);
                String costs = (name == null) ? "" : name;
                if (!summary.equals("")) costs = summary + ", " + costs;
                if (costs.length() > 50) {
                    summary += "...";
                    break;
                }
                summary = costs;
            }
        }
        record.caption = summary;
    }
}
