package unnamed;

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
      // On focus the keyboard is hidden, then input type 2 (TYPE_CLASS_NUMBER) is set and the
      // keyboard shown again so it opens numeric.
      InputMethodManager focusedInputManager = (InputMethodManager)this.odometr.getContext().getSystemService("input_method");
      focusedInputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
      ((EditText)view).setInputType(2);
      focusedInputManager.showSoftInput(view, 0);
      return;
    }
    InputMethodManager inputManager = (InputMethodManager)this.odometr.getContext().getSystemService("input_method");
    // On losing focus this still asks to show the keyboard, with SHOW_IMPLICIT.
    inputManager.showSoftInput(view, 1);
  }
}
