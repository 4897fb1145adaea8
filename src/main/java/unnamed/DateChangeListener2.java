/*
 * Callback for a date change on a view, passing the view and an id.
 */
package unnamed;

import android.view.View;

public interface DateChangeListener2 {
	public void onDateChanged(View view, Long id);
}
