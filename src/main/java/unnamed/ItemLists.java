/*
 * Pairs two untyped lists, primary and secondary, set through the constructor or later.
 */
package unnamed;

import java.util.ArrayList;

public final class ItemLists
{
	public ArrayList primary;
	public ArrayList secondary;

	public ItemLists()
	{
	}

	public ItemLists(ArrayList primary, ArrayList secondary)
	{
		this.primary = primary;
		this.secondary = secondary;
	}
}
