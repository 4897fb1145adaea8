/*
 * When a place is chosen, builds an intent for the activity's target class that is marked as
 * opening a new object and carries the chosen FuelStation as an extra, starts it, then refreshes
 * the station list and the options menu.
 */
package unnamed;

import android.content.Intent;

import com.albevel.carmanager.reference.FuelStationListActivity;

public final class FuelStationNewObjectListener implements FuelStationListener {
	public FuelStationNewObjectListener(FuelStationListActivity activity) {
		super();
		this.activity = activity;
	}
	
	final FuelStationListActivity activity;
	
	@Override
	public final void onPlaceSelected(final FuelStation fuelStationIn) {
		// The intent is stored in the activity first, so each later getLaunchIntent call returns
		// this same instance with the extras added.
		FuelStationListActivity.setLaunchIntent(activity, new Intent(activity, FuelStationListActivity.getTargetClass(activity)));
		
		FuelStationListActivity.getLaunchIntent(activity).putExtra("CardOpenType", "CardNewObject");
		// putExtra only accepts the station object if FuelStation is Serializable or Parcelable.
		FuelStationListActivity.getLaunchIntent(activity).putExtra("NewObject", fuelStationIn);
		activity.startActivity(FuelStationListActivity.getLaunchIntent(activity));
		activity.refreshList();
		activity.supportInvalidateOptionsMenu();
	}
}
