/*
 * Builds a list row for each MenuItem, showing its title resource and icon and giving the row the
 * item's id.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamemex.MyHTC.R;

/**
 * Adapts a MenuItemList to rows inflated from aut_menu_list_item; every item must be a MenuItem.
 */
public final class MenuListAdapter extends BaseAdapter {
	MenuItemList items;
	LayoutInflater inflater;
	Context context;
	
	public MenuListAdapter(Context context,MenuItemList items){
		this.items = items;
		this.context = context;
	}

	public final int getCount() {
		return this.items.items.size();
	}

	public final Object getItem(int position) {
		return this.items.items.get(position);
	}

	/**
	 * Row ids are positions; the menu item's own id is carried on the row view instead.
	 */
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is never reused, so no holder or tag
		// is needed.
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View vi = inflater.inflate(R.layout.aut_menu_list_item, parent,false);
        TextView btnMenuTitle = (TextView)vi.findViewById(R.id.title);
        ImageView ivMenuIcon = (ImageView)vi.findViewById(R.id.icon);

        // setText with an int treats titleRes as a string resource id, so it must name a string.
        btnMenuTitle.setText(((MenuItem) items.items.get(position)).titleRes);
        ivMenuIcon.setImageResource(((MenuItem) items.items.get(position)).iconRes);
        vi.setId(((MenuItem) items.items.get(position)).id);
		return vi;
	}

}
