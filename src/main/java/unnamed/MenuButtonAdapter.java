/*
 * Turns each MenuItem into a square Button sized from menubuttonsize, with the item's title string
 * and its icon above the text. Clicks go to the Context passed in, which is cast to
 * View.OnClickListener when a button is first built, so that Context must implement it. Each
 * button's id is its item's id and its tag is its position, which lets the shared listener tell
 * the items apart.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListAdapter;

import com.quamemex.MyHTC.R;

public final class MenuButtonAdapter extends BaseAdapter implements ListAdapter {
	MenuItemList items;
	Context context;
	Object listener;
	
	
	public MenuButtonAdapter(Context context,MenuItemList items){
		super();
		this.items  = items;
		this.context = context;
		this.listener = context;
	}
		
	public final int getCount() { 
		return items.items.size();
	}

	public final Object getItem(int position) {
		return items.items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		Button btnMenuItem;
		if (convertView == null) {
			btnMenuItem = new Button(this.context);
			btnMenuItem.setLayoutParams(new AbsListView.LayoutParams((int)context.getResources().getDimension(R.dimen.menubuttonsize), (int)context.getResources().getDimension(R.dimen.menubuttonsize)));
			btnMenuItem.setPadding(8, 12, 8, 12);
			btnMenuItem.setFocusable(false);
			btnMenuItem.setClickable(true);
			btnMenuItem.setTextAppearance(this.context,R.style.TextForMenu);
			btnMenuItem.setOnClickListener((View.OnClickListener) this.listener);
			btnMenuItem.setTag(position);
			convertView = btnMenuItem;
		} else
			btnMenuItem = (Button) convertView;
		MenuItem item = (MenuItem) items.items.get(position);
		btnMenuItem.setText(context.getResources().getString(item.titleRes));
		btnMenuItem.setCompoundDrawablesWithIntrinsicBounds(0, item.iconRes, 0, 0);
		btnMenuItem.setId(item.id);
		// The tag is rewritten on every call because a recycled button may now show a different
		// position.
		btnMenuItem.setTag(position);
		// Mirrors the item's flag, which MenuItemList's enable and disable methods change.
		if (item.enabled)
			btnMenuItem.setEnabled(true);
		else
			btnMenuItem.setEnabled(false);
		return convertView;
	}
	
	@Override
	public final boolean isEnabled(int position) {
		return super.isEnabled(position);
	}

}
