/*
 * Adapter for expense detail rows, each an ExpenseItem shown in a view layout or an edit layout.
 * Binding fills in the kind name and the total. Typing in the total field writes the value back to
 * the item and makes the fragment recompute its overall total and refresh its views.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import com.quamemex.AUT.ExpenseAddDetailListFragment;
import com.quamemex.MyHTC.R;

public final class ExpenseDetailListAdapter extends SelectableArrayAdapter {

    final ExpenseAddDetailListFragment fragment;

    public ExpenseDetailListAdapter(ExpenseAddDetailListFragment fragment , Context context ) {
        // The first layout is for viewing and the second for editing; onBindView tells them apart
        // by comparing the view's tag with the edit layout id.
        super(context, R.layout.aut_expense_card_detail_list_item, R.layout.aut_expense_card_detail_list_item_edit);
        this.fragment = fragment;
    }

    @Override
    public final void onFieldChanged(Object item, int fieldId, Editable text) {
        ExpenseItem expenseItem = (ExpenseItem) item;
        try {
            switch (fieldId) {
                case R.id.etnTotalSum:
                    try {
                        // Text that does not parse, such as an empty field or a lone minus sign,
                        // leaves the previous total unchanged, but the recalculation below still
                        // runs.
                        Float total = Float.valueOf(text.toString());
                        expenseItem.totalSum = total;
                    }catch (NumberFormatException e){
                    }
                    break;
            }
            // Runs for every field id, not only the total, so any edit refreshes the fragment's
            // sum.
            fragment.recalculateTotal();
            fragment.updateViews();
        }catch (ClassCastException e){
        }
    }

    @Override
    public final void onBindView(Object item, View view) {
        ExpenseItem newItem = (ExpenseItem)item;
        Object[] temp = new Object[]{newItem.id};

        // Any tag other than the edit layout id counts as view mode, which is passed to
        // formatFloat along with two decimal places.
        Boolean viewMode = ((Integer)view.getTag() != R.layout.aut_expense_card_detail_list_item_edit);
        if (null!=newItem){
            TextView etsExpenseKind = (TextView)view.findViewById(R.id.etsExpenseKind);
            if (null!=etsExpenseKind){
                // Kind names go through the fragment's names cache, so repeated kinds are read
                // from the database once.
                etsExpenseKind.setText(ExpenseItem.getKindName(fragment.dataSource.database, fragment.namesCache, newItem.expenseKindId));
            }
            TextView etnTotalSum = (TextView)view.findViewById(R.id.etnTotalSum);
            if (null!=etnTotalSum){
                etnTotalSum.setText(ValueConverter.formatFloat(newItem.totalSum, 2, viewMode));
            }
        }
    }

}
