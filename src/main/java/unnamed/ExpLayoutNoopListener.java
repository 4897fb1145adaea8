/*
 * A listener for expand and collapse events that ignores both; the byte argument of the public
 * constructor is unused.
 */
package unnamed;

import com.quamemex.controls.ExpLayout;

public final class ExpLayoutNoopListener
  implements ExpLayoutListener
{
  final ExpLayout layout;

  private ExpLayoutNoopListener(ExpLayout layout)
  {
    this.layout = layout;
  }

  public ExpLayoutNoopListener(ExpLayout layout, byte marker)
  {
    this(layout);
  }

  @Override
  public final void onCollapsed()
  {
  }

  @Override
  public final void onExpanded()
  {
  }
}
