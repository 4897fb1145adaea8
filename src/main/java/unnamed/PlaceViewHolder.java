/*
 * Caches a place row's caption, info and range views in the row's tag.
 */
package unnamed;

import android.widget.TextView;

public final class PlaceViewHolder {
	public TextView caption;
	public TextView info;
	public TextView range;
}
