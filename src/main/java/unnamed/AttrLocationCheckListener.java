/*
 * Maps the check box onto the location control's mode, with checked giving 1 and unchecked giving
 * 0, then refreshes the control so it shows that mode.
 */
package unnamed;

import android.widget.CompoundButton;

import com.quamemex.controls.AttrLocation;

public final class AttrLocationCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  final AttrLocation location;

  public AttrLocationCheckListener(AttrLocation location)
  {
    this.location = location;
  }

  @Override
  public final void onCheckedChanged(CompoundButton button, boolean isChecked)
  {
    AttrLocation.setMode(this.location, isChecked ? 1 : 0);
    this.location.refresh();
  }
}
