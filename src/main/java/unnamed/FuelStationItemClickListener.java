/*
 * Handles a tap on a fuel station row the same way: it selects by row position, toggles the
 * secondary state for the row id, then rebuilds the options menu.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.albevel.carmanager.reference.FuelStationListActivity;

public final class FuelStationItemClickListener implements AdapterView.OnItemClickListener {
	public FuelStationItemClickListener(FuelStationListActivity activity) {
		super();
		this.activity = activity;
	}

	final FuelStationListActivity activity;

	@Override
	public final void onItemClick(AdapterView parent, View v, int position, long id) {
        // The adapter is fetched through the activity's static accessor on each call, so both
        // calls act on the activity's current adapter.
        FuelStationListActivity.getAdapter(activity).selectById(Long.valueOf(position));
        FuelStationListActivity.getAdapter(activity).toggleSecondary(id);
   	 	activity.supportInvalidateOptionsMenu();
	};
	   
}
