/*
 * Handles the soft keyboard as an attribute edit text gains or loses focus, as the odometer focus
 * listener does, but takes the input type from the edit text control rather than fixing it to
 * numbers.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.quamemex.controls.AttrEditText;

public final class EditTextFocusListener
  implements View.OnFocusChangeListener
{
  final AttrEditText editText;

  public EditTextFocusListener(AttrEditText editText)
  {
    this.editText = editText;
  }

  @Override
  public final void onFocusChange(View view, boolean hasFocus)
  {
    if (hasFocus)
    {
      InputMethodManager focusedInputManager = (InputMethodManager)this.editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
      // On gaining focus, the keyboard is hidden, the field gets the control's configured input
      // type, and then the keyboard is shown again for that type.
      focusedInputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
      EditText focusedEditText = (EditText)view;
      int inputType = AttrEditText.getEditInputType(this.editText);
      focusedEditText.setInputType(inputType);
      focusedInputManager.showSoftInput(view, 0);
      return;
    }
    InputMethodManager inputManager = (InputMethodManager)this.editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    inputManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
  }
}
