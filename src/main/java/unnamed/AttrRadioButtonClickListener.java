package unnamed;

import android.view.View;

import com.quamemex.controls.AttrRadioButton;

/**
 * Toggles the radio button on each click, then recomputes its value and its state.
 */
public final class AttrRadioButtonClickListener
  implements View.OnClickListener
{
  final AttrRadioButton button;

  public AttrRadioButtonClickListener(AttrRadioButton button)
  {
    this.button = button;
  }

  @Override
  public final void onClick(View view)
  {
    // Flipping the toggled flag comes before updateValue and updateState, so both of them work
    // from the new flag.
    AttrRadioButton.setToggled(this.button, Boolean.valueOf(!AttrRadioButton.isToggled(this.button).booleanValue()));
    AttrRadioButton.updateValue(this.button);
    AttrRadioButton.updateState(this.button);
  }
}
