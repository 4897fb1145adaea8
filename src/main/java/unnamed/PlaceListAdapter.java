/*
 * Shows a list of FuelStation places with their name, address and a distance label. The count,
 * item and view methods are overridden to use this class's own places list, so ArrayAdapter's
 * storage stays empty. setPlaces only swaps the list reference and does not itself notify the
 * adapter.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quamemex.MyHTC.R;

import java.util.ArrayList;

public final class PlaceListAdapter extends ArrayAdapter {
	ArrayList places;
	FragmentActivity activity;
	private LayoutInflater inflater;

	public PlaceListAdapter(FragmentActivity activity) {
		super(activity, 0);
		this.activity = activity;
		this.places = new ArrayList();
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Casts each element, so the list must hold only FuelStation objects.
	 */
	public final FuelStation getPlace(int index){
		return (FuelStation)this.places.get(index);
	}
	
	public final void setPlaces(ArrayList places){
		this.places = places;
	}
	
	@Override
	public final int getCount(){
		return this.places.size();
	}
	
	@Override
	public final Object getItem(int position){
		return getPlace(position);
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null){
			convertView = inflater.inflate(R.layout.places_choose_list_item, parent, false);
			PlaceViewHolder holder = new PlaceViewHolder();
            holder.caption = (TextView)convertView.findViewById(R.id.tvCaption);
            holder.info = (TextView)convertView.findViewById(R.id.tvInfo);
            holder.range = (TextView)convertView.findViewById(R.id.tvRange);
            convertView.setTag(holder);
		}
		FuelStation place = this.getPlace(position);
		try{
		// A null place leaves the row as it was inflated or last bound.
		if (place != null){
			PlaceViewHolder holder = (PlaceViewHolder)convertView.getTag();
			holder.caption.setText(place.name);
			holder.info.setText(place.address);
			
			TextView tvRange = holder.range;
			// For example, 850.4 gives 850m, 2345 is formatted as 2.345 with one decimal, and
			// 15600 as 15.6 with none, each followed by km.
			Double distance = place.distance;
			
			// Metres below 1 km, one decimal of km below 10 km, whole km above
			if (place.distance < 1000)
				tvRange.setText(Long.toString(Math.round(distance)) + "m");
			else if (place.distance >= 1000 && place.distance < 10000)
				tvRange.setText(ValueConverter.formatDouble(distance / 1000, 1) + "km");
			else
				tvRange.setText(ValueConverter.formatDouble(distance / 1000, 0) + "km");
			}
		} catch (ClassCastException e) {
			// The cast in getPlace runs before the try, so a wrong element type there is not
			// caught here.
			e.printStackTrace();
		}
		return convertView;
	}
}
