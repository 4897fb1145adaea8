/*
 * Receives a spinner selection as its position and the row's id.
 */
package unnamed;

public interface SpinnerItemSelectListener {
	public void onItemSelected(int position, Long id);
}
