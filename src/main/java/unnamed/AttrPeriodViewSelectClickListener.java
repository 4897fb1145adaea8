/*
 * Puts the attached period view into mode 1 on each click, while the clear and reset listeners
 * choose mode 0.
 */
package unnamed;

import android.view.View;

import com.quamemex.controls.AttrPeriodView;

public final class AttrPeriodViewSelectClickListener
  implements View.OnClickListener
{
  final AttrPeriodView periodView;

  public AttrPeriodViewSelectClickListener(AttrPeriodView periodView)
  {
    this.periodView = periodView;
  }

  @Override
  public final void onClick(View view)
  {
    this.periodView.selectMode(1);
  }
}
