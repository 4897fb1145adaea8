/*
 * Reacts to a period change by refreshing the period view first and then passing the change on to
 * the view's own listener, when one is registered.
 */
package unnamed;

import com.quamemex.controls.AttrPeriodView;

public final class AttrPeriodViewChangeListener
  implements PeriodChangeListener
{
  final AttrPeriodView periodView;

  public AttrPeriodViewChangeListener(AttrPeriodView periodView)
  {
    this.periodView = periodView;
  }

  @Override
  public final void onPeriodChanged()
  {
    this.periodView.refresh();
    if (AttrPeriodView.getListener(this.periodView) != null)
    {
      PeriodViewListener listener = AttrPeriodView.getListener(this.periodView);
      listener.onPeriodViewChanged();
    }
  }
}
