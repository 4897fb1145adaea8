/*
 * Refreshes the expandable attribute layout's state on both expand and collapse, and the click
 * listener fires both events before the height animation starts.
 */
package unnamed;

import com.quamemex.controls.ExpandableAttrLayout;

public final class ExpandableAttrLayoutListener
  implements ExpLayoutListener
{
  final ExpandableAttrLayout layout;

  public ExpandableAttrLayoutListener(ExpandableAttrLayout layout)
  {
    this.layout = layout;
  }

  @Override
  public final void onCollapsed()
  {
    ExpandableAttrLayout.refreshState(this.layout);
  }

  @Override
  public final void onExpanded()
  {
    ExpandableAttrLayout.refreshState(this.layout);
  }
}
