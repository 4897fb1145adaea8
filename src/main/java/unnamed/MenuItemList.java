package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Items are held in a raw list of MenuItem; other element types fail on cast.
 */
public final class MenuItemList {
	public ArrayList items;

	public MenuItemList(MenuItem[] _items) {
		this.items = new ArrayList();
		for (MenuItem item : _items) {
			this.items.add(item);
		}
	}

	/**
	 * Sorts the caller's array in place, which binarySearch requires; entries are matched against
	 * titleRes, not id.
	 */
	public final void enableItems(int[] _items) {
		Arrays.sort(_items);
		for (Object o : this.items) {
			MenuItem item = (MenuItem) o;
			if (Arrays.binarySearch(_items, item.titleRes) >= 0)
				item.enabled = true;
		}
	}

	/**
	 * Same matching as enableItems: the array is sorted in place and matched by titleRes.
	 */
	public final void disableItems(int[] _items) {
		Arrays.sort(_items);
		for (Object o : this.items) {
			MenuItem item = (MenuItem) o;
			if (Arrays.binarySearch(_items, item.titleRes) >= 0)
				item.enabled = false;
		}
	}
}
