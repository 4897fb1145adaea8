/*
 * Callback that fills a row's cached view holder from the cursor's current row.
 */
package unnamed;

import android.database.Cursor;

public interface ViewBinder {
	public void bind(Object _holder, Cursor _cursor);
}
