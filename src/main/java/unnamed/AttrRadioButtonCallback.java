/*
 * Notified with the radio button whose check state just changed.
 */
package unnamed;

import com.quamemex.controls.AttrRadioButton;

public abstract interface AttrRadioButtonCallback
{
  public abstract void onRadioButtonSelected(AttrRadioButton button);
}
