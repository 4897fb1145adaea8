/*
 * Passes clicks on an attribute button to the button's listener, refreshing the button just before
 * the call; when no listener is set, a click does nothing.
 */
package unnamed;

import android.view.View;

import com.quamemex.controls.AttrButton;

public final class AttrButtonClickListener
  implements View.OnClickListener
{
  final AttrButton button;

  public AttrButtonClickListener(AttrButton button)
  {
    this.button = button;
  }

  @Override
  public final void onClick(View view)
  {
    if (AttrButton.getListener(this.button) != null)
    {
      AttrButtonListener listener = AttrButton.getListener(this.button);
      this.button.refresh();
      listener.onButtonClick();
    }
  }
}
