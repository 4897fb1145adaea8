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
        String msg = "onItemClick(..., " + position + ",...) => selected: ";
        FuelStationListActivity.getSelection(activity).setPosition(Long.valueOf(position));
        FuelStationListActivity.getSelection(activity).setId((Long)id);
   	 	activity.supportInvalidateOptionsMenu();
	};
	   
}
