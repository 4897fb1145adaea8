/*
 * Callback that receives a clicked view.
 */
package unnamed;

import android.view.View;

public interface ViewClickListener {
	public void onClick(View view);
}
