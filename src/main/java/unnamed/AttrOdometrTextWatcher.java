/*
 * After each edit, parses the odometer field's text with parseFloatSafe, stores the result as the
 * odometer's value and then calls notifyChanged, so the new value is stored before the
 * notification.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.quamemex.controls.AttrOdometr;

public final class AttrOdometrTextWatcher
  implements TextWatcher
{
  final AttrOdometr odometr;

  public AttrOdometrTextWatcher(AttrOdometr odometr)
  {
    this.odometr = odometr;
  }

  @Override
  public final void afterTextChanged(Editable editable)
  {
    AttrOdometr.setValue(this.odometr, Float.valueOf(ValueConverter.parseFloatSafe(editable.toString())));
    this.odometr.notifyChanged();
  }

  /**
   * Only afterTextChanged does any work; this hook and onTextChanged are left empty.
   */
  @Override
  public final void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
  }

  @Override
  public final void onTextChanged(CharSequence text, int start, int before, int count)
  {
  }
}
