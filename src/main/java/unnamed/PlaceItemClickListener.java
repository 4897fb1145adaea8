package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.albevel.carmanager.reference.PlaceChooseFragment;

/**
 * Passes the tapped station from the chooser fragment's adapter to the fragment's listener, when
 * one is set. The fragment is dismissed in every case, so a tap with no listener simply closes it.
 */
final public class PlaceItemClickListener implements AdapterView.OnItemClickListener{
	
	final PlaceChooseFragment m;
	
	public PlaceItemClickListener(PlaceChooseFragment mainActivity) {
		this.m = mainActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		if (m.listener != null) {
			final FuelStation item = m.adapter.getPlace(position);
	
			m.listener.onPlaceSelected(item);
		}	
		m.dismiss();
	}

}
