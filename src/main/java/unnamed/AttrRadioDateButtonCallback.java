/*
 * Notified with the date radio button whose check state just changed.
 */
package unnamed;

import com.quamemex.controls.AttrRadioDateButton;

public abstract interface AttrRadioDateButtonCallback
{
  public abstract void onRadioDateSelected(AttrRadioDateButton button);
}
