/*
 * Clears the location held by the attached location control on each click of the view this
 * listener is set on; the clicked view argument is not used.
 */
package unnamed;

import android.view.View;

import com.quamemex.controls.AttrLocation;

public final class AttrLocationClearClickListener
  implements View.OnClickListener
{
  final AttrLocation location;

  public AttrLocationClearClickListener(AttrLocation location)
  {
    this.location = location;
  }

  @Override
  public final void onClick(View view)
  {
    AttrLocation.clearLocation(this.location);
    if (AttrLocation.getStateListener(this.location) != null)
    {
      AttrLocation.getStateListener(this.location);
    }
  }
}
