/*
 * Connects an odometer picker to the income-add fragment. A clear request clicks the date field,
 * and a picked reading goes into the odometer widget and the card.
 */
package unnamed;

import com.quamemex.AUT.IncomeAddCardFragment;

public final class IncomeCardPickerCallback implements CardPickerCallback {

    final IncomeAddCardFragment fragment;

    public IncomeCardPickerCallback(IncomeAddCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClearRequested() {
        fragment.dateTime.performClick();
    }

    @Override
    public final void onItemPicked(Long odometer) {
        fragment.odometer.setValue(odometer);
        // Copies the widget's own value, not the argument, into the card.
        fragment.card.odometer = fragment.odometer.getValue();
    }

}
