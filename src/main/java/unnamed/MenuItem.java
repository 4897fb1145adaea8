/*
 * Holds one menu entry: an id, icon and title resource ids, an optional label, and an enabled flag
 * that each constructor sets to true.
 */
package unnamed;

public final class MenuItem {
	public String label;
	public int id;
	public int iconRes;
	public int titleRes;
	boolean enabled;
	
	public MenuItem(String _label, int _id, int _iconRes, int _titleRes) {
		this.label = _label;
		this.id = _id;
		this.iconRes = _iconRes;
		this.titleRes = _titleRes;
		this.enabled = true;
	}

	public MenuItem(int _id, int _iconRes, int _titleRes) {
		this.label = "";
		this.id = _id;
		this.iconRes = _iconRes;
		this.titleRes = _titleRes;
		this.enabled = true;
	}
}
