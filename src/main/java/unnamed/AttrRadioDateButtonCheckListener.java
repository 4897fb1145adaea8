/*
 * Works like the radio button check listener, but for date buttons: on each check change the
 * button's state is updated first, then its callback, when set, receives the button.
 */
package unnamed;

import android.widget.CompoundButton;

import com.quamemex.controls.AttrRadioDateButton;

public final class AttrRadioDateButtonCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  final AttrRadioDateButton button;

  public AttrRadioDateButtonCheckListener(AttrRadioDateButton button)
  {
    this.button = button;
  }

  @Override
  public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
  {
    AttrRadioDateButton.updateState(this.button);
    if (this.button.callback != null)
      this.button.callback.onRadioDateSelected(this.button);
  }
}
