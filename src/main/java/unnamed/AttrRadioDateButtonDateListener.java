/*
 * Refreshes the date radio button's date whenever a date changes; the id and the new date passed
 * in are ignored.
 */
package unnamed;

import com.quamemex.controls.AttrRadioDateButton;

public final class AttrRadioDateButtonDateListener
  implements DateChangeListener
{
  final AttrRadioDateButton button;

  public AttrRadioDateButtonDateListener(AttrRadioDateButton button)
  {
    this.button = button;
  }

  @Override
  public final void onDateChanged(int id, Long date)
  {
    AttrRadioDateButton.updateDate(this.button);
  }
}
