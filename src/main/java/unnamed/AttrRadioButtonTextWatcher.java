/*
 * Copies the number typed into the radio button's text field into the button and recomputes its
 * value after every edit.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.quamemex.controls.AttrRadioButton;

public final class AttrRadioButtonTextWatcher
  implements TextWatcher
{
  final AttrRadioButton button;

  public AttrRadioButtonTextWatcher(AttrRadioButton button)
  {
    this.button = button;
  }

  @Override
  public final void afterTextChanged(Editable editable)
  {
    // Text that parseInt rejects leaves the previous number unchanged; the exception is only
    // printed, and updateValue still runs with the old number.
    try
    {
      AttrRadioButton.setNumber(this.button, ValueConverter.parseInt(editable.toString()));
    }
    catch (IntParseException e)
    {
      e.printStackTrace();
    }
    AttrRadioButton.updateValue(this.button);
  }

  @Override
  public final void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
  }

  @Override
  public final void onTextChanged(CharSequence text, int start, int before, int count)
  {
  }
}
