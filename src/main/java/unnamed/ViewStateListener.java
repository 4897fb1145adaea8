/*
 * Receives a view along with a boolean state that changed for it.
 */
package unnamed;

import android.view.View;

public abstract interface ViewStateListener
{
  public abstract void onStateChanged(View view, boolean state);
}
