/*
 * Selection listener for the brand list of a VehiclePartBrandListFragment. It keeps the fragment
 * reference, but neither callback changes the fragment or its adapter, so selecting an item has no
 * lasting effect.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.quamemex.AUT.VehiclePartBrandListFragment;

public final class VehiclePartBrandItemSelectedListener implements
		AdapterView.OnItemSelectedListener {

	final VehiclePartBrandListFragment fragment;

	public VehiclePartBrandItemSelectedListener(VehiclePartBrandListFragment detailsFragment) {
		this.fragment = detailsFragment;
	}

	@Override
	public final void onItemSelected(AdapterView parent, View view, int position,
			long id) {
		String vehiclePartId = "itemSelect: position = " + position + ", id = "	+ id;
	}

	@Override
	public final void onNothingSelected(AdapterView parent) {

	}

}
