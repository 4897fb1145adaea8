/*
 * Selection listener for the vehicle part list that holds its activity but does nothing in either
 * callback, so a selection change alters no state.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.quamemex.AUT.VehiclePartListActivity;

public final class VehiclePartListItemSelectedListener implements AdapterView.OnItemSelectedListener
{

	final VehiclePartListActivity activity;
	
	public VehiclePartListItemSelectedListener(VehiclePartListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onItemSelected(AdapterView parent, View view, int position, long id) 
	{
	}

	@Override
	public final void onNothingSelected(AdapterView parent) {

	}

}
