package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.quamemex.AUT.VehiclePartBrandListFragment;

public final class VehiclePartBrandItemClickListener implements
		AdapterView.OnItemClickListener {
	final VehiclePartBrandListFragment fragment;

	public VehiclePartBrandItemClickListener(VehiclePartBrandListFragment detailsFragment) {
		this.fragment = detailsFragment;
	}

	// устанавливаем идентификатор выбранной детали
	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Marks the tapped row as the selected one in the adapter.
		fragment.brandAdapter.setSelectedPosition(position);
		// необходимо перерисовать View элементов списка для точной подстветки
		// последнего выбранного !!!
		fragment.brandAdapter.notifyDataSetChanged();
	}
}
