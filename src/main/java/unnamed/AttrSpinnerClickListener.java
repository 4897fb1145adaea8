/*
 * Reports a click on the spinner control to its click listener, identifying it by the inner
 * spinner's view id; the click is dropped when no listener is set.
 */
package unnamed;

import android.view.View;

import com.quamemex.controls.AttrSpinner;

public final class AttrSpinnerClickListener
  implements View.OnClickListener
{
  final AttrSpinner spinner;

  public AttrSpinnerClickListener(AttrSpinner spinner)
  {
    this.spinner = spinner;
  }

  @Override
  public final void onClick(View view)
  {
    if (AttrSpinner.getClickListener(this.spinner) != null)
      AttrSpinner.getClickListener(this.spinner).onSpinnerClicked(AttrSpinner.getSpinner(this.spinner).getId());
  }
}
