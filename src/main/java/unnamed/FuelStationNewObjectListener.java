package unnamed;

import android.content.Intent;

import com.albevel.carmanager.reference.FuelStationListActivity;

/**
 * When a place is picked, opens the station card in new-object mode carrying the place, then
 * refreshes the list and menu.
 */
public final class FuelStationNewObjectListener implements FuelStationListener {
	public FuelStationNewObjectListener(FuelStationListActivity activity) {
		super();
		this.activity = activity;
	}
	
	final FuelStationListActivity activity;
	
	@Override
	public final void onPlaceSelected(final FuelStation fuelStationIn) {
		FuelStationListActivity.setCardIntent(activity, new Intent(activity, FuelStationListActivity.getCardClass(activity)));
		
		// The card reads "CardOpenType" and "NewObject" extras, so these keys must match there.
		FuelStationListActivity.getCardIntent(activity).putExtra("CardOpenType", "CardNewObject");
		FuelStationListActivity.getCardIntent(activity).putExtra("NewObject", fuelStationIn);
		activity.startActivity(FuelStationListActivity.getCardIntent(activity));
		activity.refreshList();
		activity.supportInvalidateOptionsMenu();
	}
}
