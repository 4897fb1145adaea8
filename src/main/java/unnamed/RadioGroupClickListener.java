/*
 * Callback a radio group passes to its child buttons for their clicks.
 */
package unnamed;

import android.view.View;

public interface RadioGroupClickListener {
	public void onClick(View view);
}
