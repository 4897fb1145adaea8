/*
 * Connects an odometer picker to the service-add fragment. A clear request clicks the date field,
 * and a picked reading goes into the odometer widget and the record.
 */
package unnamed;

import com.quamemex.AUT.ServiceAddCardFragment;

public final class ServiceCardPickerCallback implements CardPickerCallback {

    final ServiceAddCardFragment fragment;

    public ServiceCardPickerCallback(ServiceAddCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClearRequested() {
        fragment.dateTime.performClick();
    }

    @Override
    public final void onItemPicked(Long odometer) {
        fragment.odometer.setValue(odometer);
        // Copies the widget's own value, not the argument, into the record.
        fragment.record.odometer = fragment.odometer.getValue();
    }

}
