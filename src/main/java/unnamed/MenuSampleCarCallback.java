/*
 * Answers the prompt to add a sample car. On yes, a successful import selects the vehicle titled
 * "Sample Car", saves that choice, reloads the vehicle selector and the data, and continues
 * startup. On no, it only continues startup.
 */
package unnamed;

import com.quamemex.AUT.MenuActivity;

public final class MenuSampleCarCallback implements AskCallback {

    final MenuActivity activity;

    public MenuSampleCarCallback(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPositive() {
        // When importSampleIfEmpty returns false, continueStartup is not called from here.
        if (Vehicle.importSampleIfEmpty(activity, activity.dataSource.database,activity)) {
            Long sampleCarId = Vehicle.findIdByCaption(activity.dataSource.database, "Sample Car");
            activity.settings.vehicleId = sampleCarId;
            AppSettings.save(activity.dataSource.database, activity.settings);
            activity.vehicleSelector.setArraySource(activity, Vehicle.loadAll(activity.dataSource.database), true);
            activity.refreshData();
            activity.continueStartup();
        }
    }

    @Override
    public final void onNegative() {
        activity.continueStartup();
    }

}
