/*
 * Feeds each new number picker value into the radio button and recomputes its value; the old value
 * and the picker itself are ignored.
 */
package unnamed;

import android.widget.NumberPicker;

import com.quamemex.controls.AttrRadioButton;

public final class AttrRadioButtonValueListener
  implements NumberPicker.OnValueChangeListener
{
  final AttrRadioButton button;

  public AttrRadioButtonValueListener(AttrRadioButton button)
  {
    this.button = button;
  }

  @Override
  public final void onValueChange(NumberPicker picker, int oldValue, int newValue)
  {
    AttrRadioButton.setNumber(this.button, newValue);
    AttrRadioButton.updateValue(this.button);
  }
}
