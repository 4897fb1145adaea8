/*
 * On a list click, stores the clicked position and row id in the activity's part selection. It
 * then invalidates the options menu so the menu is rebuilt for the new selection.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.quamemex.AUT.VehiclePartListActivity;

public final class VehiclePartListItemClickListener implements AdapterView.OnItemClickListener{
	
	final VehiclePartListActivity activity;
	
	public VehiclePartListItemClickListener(VehiclePartListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) 
	{
		VehiclePartListActivity.getPartSelection(activity).setSelectedPosition(Long.valueOf(position));
		VehiclePartListActivity.getPartSelection(activity).setSelectedId(Long.valueOf(id));
		activity.supportInvalidateOptionsMenu();
	}

}
