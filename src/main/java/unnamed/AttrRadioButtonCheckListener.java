/*
 * On each check change, updates the radio button's state first and then hands the button to its
 * callback, if one is set, so the callback runs after the update.
 */
package unnamed;

import android.widget.CompoundButton;

import com.quamemex.controls.AttrRadioButton;

public final class AttrRadioButtonCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  final AttrRadioButton button;

  public AttrRadioButtonCheckListener(AttrRadioButton button)
  {
    this.button = button;
  }

  @Override
  public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
  {
    AttrRadioButton.updateState(this.button);
    if (this.button.callback != null)
      this.button.callback.onRadioButtonSelected(this.button);
  }
}
