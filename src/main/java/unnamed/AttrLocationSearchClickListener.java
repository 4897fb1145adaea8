/*
 * Starts a location search on the attached location control each time the view this listener is
 * registered on is clicked; the clicked view argument is not used.
 */
package unnamed;

import android.view.View;

import com.quamemex.controls.AttrLocation;

public final class AttrLocationSearchClickListener
  implements View.OnClickListener
{
  final AttrLocation location;

  public AttrLocationSearchClickListener(AttrLocation location)
  {
    this.location = location;
  }

  @Override
  public final void onClick(View view)
  {
    AttrLocation.searchLocation(this.location);
    if (AttrLocation.getStateListener(this.location) != null)
    {
      AttrLocation.getStateListener(this.location);
    }
  }
}
