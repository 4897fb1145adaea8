/*
 * Toggles the odometer control's unit on each click, then calls updateUnit so the control applies
 * the new unit.
 */
package unnamed;

import android.view.View;

import com.quamemex.controls.AttrOdometr;

public final class AttrOdometrClickListener
  implements View.OnClickListener
{
  final AttrOdometr odometr;

  public AttrOdometrClickListener(AttrOdometr odometr)
  {
    this.odometr = odometr;
  }

  @Override
  public final void onClick(View view)
  {
    // A unit of 0 becomes 1, and any other value becomes 0.
    AttrOdometr.setUnit(this.odometr, AttrOdometr.getUnit(this.odometr) == 0 ? 1 : 0);
    AttrOdometr.updateUnit(this.odometr);
  }
}
