/*
 * Connects an odometer picker to the expense-add fragment. A clear request clicks the fragment's
 * date field, and a picked reading goes into the odometer widget and then the record.
 */
package unnamed;

import com.quamemex.AUT.ExpenseAddCardFragment;

public final class ExpenseCardPickerCallback implements CardPickerCallback {

    final ExpenseAddCardFragment fragment;

    public ExpenseCardPickerCallback(ExpenseAddCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClearRequested() {
        fragment.dateTime.performClick();
    }

    @Override
    public final void onItemPicked(Long odometer) {
        fragment.odometer.setValue(odometer);
        // Reads the value back from the widget, so the record holds whatever the widget kept.
        fragment.record.odometer = fragment.odometer.getValue();
    }

}
