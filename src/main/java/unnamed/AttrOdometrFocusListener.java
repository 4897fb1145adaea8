/*
 * Handles the soft keyboard as the odometer's text field gains or loses focus, using the input
 * method service from the odometer's context.
 */
package unnamed;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.quamemex.controls.AttrOdometr;

public final class AttrOdometrFocusListener
  implements View.OnFocusChangeListener
{
  final AttrOdometr odometr;

  public AttrOdometrFocusListener(AttrOdometr odometr)
  {
    this.odometr = odometr;
  }

  @Override
  public final void onFocusChange(View view, boolean hasFocus)
  {
    if (hasFocus)
    {
      InputMethodManager focusedInputManager = (InputMethodManager)this.odometr.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
      // On gaining focus, the keyboard is hidden first, the field is switched to number input, and
      // then the keyboard is shown again for the field in its new input type.
      focusedInputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
      ((EditText)view).setInputType(InputType.TYPE_CLASS_NUMBER);
      focusedInputManager.showSoftInput(view, 0);
      return;
    }
    InputMethodManager inputManager = (InputMethodManager)this.odometr.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    inputManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
  }
}
