/*
 * Switches the attached period view to mode 0 on each click, the same mode the reset listener
 * selects.
 */
package unnamed;

import android.view.View;

import com.quamemex.controls.AttrPeriodView;

public final class AttrPeriodViewClearClickListener
  implements View.OnClickListener
{
  final AttrPeriodView periodView;

  public AttrPeriodViewClearClickListener(AttrPeriodView periodView)
  {
    this.periodView = periodView;
  }

  @Override
  public final void onClick(View view)
  {
    this.periodView.selectMode(0);
  }
}
