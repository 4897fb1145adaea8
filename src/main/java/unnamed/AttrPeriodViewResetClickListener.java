/*
 * Returns the attached period view to mode 0 on each click; the select listener chooses mode 1
 * instead.
 */
package unnamed;

import android.view.View;

import com.quamemex.controls.AttrPeriodView;

public final class AttrPeriodViewResetClickListener
  implements View.OnClickListener
{
  final AttrPeriodView periodView;

  public AttrPeriodViewResetClickListener(AttrPeriodView periodView)
  {
    this.periodView = periodView;
  }

  @Override
  public final void onClick(View view)
  {
    this.periodView.selectMode(0);
  }
}
