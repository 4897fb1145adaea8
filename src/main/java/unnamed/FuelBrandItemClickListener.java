/*
 * Handles a tap on a fuel brand row by selecting the row position in the adapter, toggling the
 * secondary state for the row id, and invalidating the options menu so it is rebuilt.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.albevel.carmanager.reference.FuelBrandListActivity;

public final class FuelBrandItemClickListener implements AdapterView.OnItemClickListener {
	public FuelBrandItemClickListener(FuelBrandListActivity activity) {
		super();
		this.activity = activity;
	}

	final FuelBrandListActivity activity;

	@Override
	public final void onItemClick(AdapterView parent, View v, int position, long id) {
        // The position is boxed as a Long and passed as if it were an id, while toggleSecondary
        // receives the real row id.
        FuelBrandListActivity.getAdapter(activity).selectById(Long.valueOf(position));
        FuelBrandListActivity.getAdapter(activity).toggleSecondary(id);
   	 	activity.supportInvalidateOptionsMenu();
	};
	   
}
