/*
 * Connects an odometer picker to the fill-up fragment. A clear request clicks the date field, and
 * a picked reading goes into the odometer widget and the record.
 */
package unnamed;

import com.quamemex.AUT.FillUpCardFragment;

public final class FillUpCardPickerCallback implements CardPickerCallback {

    final FillUpCardFragment fragment;

    public FillUpCardPickerCallback(FillUpCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClearRequested() {
        fragment.dateTime.performClick();
    }

    @Override
    public final void onItemPicked(Long odo) {
        fragment.odometer.setValue(odo);
        // Copies the widget's own value, not the argument, into the record.
        fragment.record.odometer = fragment.odometer.getValue();
    }

}
