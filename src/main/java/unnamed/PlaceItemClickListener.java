package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.albevel.carmanager.reference.PlaceChooseFragment;

/**
 * Passes the tapped station from the chooser fragment's adapter to the fragment's listener, when
 * one is set. The fragment is dismissed in every case, so a tap with no listener simply closes it.
 */
final public class PlaceItemClickListener implements AdapterView.OnItemClickListener{
	
	final PlaceChooseFragment fragment;
	
	public PlaceItemClickListener(PlaceChooseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (fragment.listener != null) {
			final FuelStation item = fragment.adapter.getPlace(position);
	
			fragment.listener.onPlaceSelected(item);
		}	
		fragment.dismiss();
	}

}
