/*
 * Expands or collapses the layout on click. It builds a height animation from the current height
 * to the other one, notifies the layout's listener, starts the animation on the content and then
 * flips the expanded flag. Clicks do nothing while the animating flag, which the animation
 * listener keeps, is true.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.quamemex.controls.ExpLayout;

public final class ExpLayoutClickListener
  implements View.OnClickListener
{
  final ExpLayout layout;
  Boolean animating;

  private ExpLayoutClickListener(ExpLayout layout)
  {
    this.layout = layout;
    this.animating = Boolean.valueOf(false);
  }

  /**
   * The byte argument is unused; it only gives this public constructor a different signature from
   * the private one.
   */
  public ExpLayoutClickListener(ExpLayout layout, byte marker)
  {
    this(layout);
  }

  @Override
  public final void onClick(View view)
  {
    if (!this.animating.booleanValue())
    {
      Animation animation;
      if (ExpLayout.isExpanded(this.layout))
      {
        animation = new ExpLayoutAnimation(this.layout, ExpLayout.getExpandedHeight(this.layout), ExpLayout.getCollapsedHeight(this.layout));
        ExpLayoutListener listener = ExpLayout.getListener(this.layout);
        ExpLayout.getHeader(this.layout);
        ExpLayout.getContent(this.layout);
        listener.onCollapsed();
      }
      else
      {
        animation = new ExpLayoutAnimation(this.layout, ExpLayout.getCollapsedHeight(this.layout), ExpLayout.getExpandedHeight(this.layout));
        ExpLayoutListener listener = ExpLayout.getListener(this.layout);
        ExpLayout.getHeader(this.layout);
        ExpLayout.getContent(this.layout);
        listener.onExpanded();
      }
      animation.setAnimationListener(new ExpLayoutAnimationListener(this));
      animation.setDuration(ExpLayout.getDuration(this.layout));
      // The expanded flag still holds the old state at this point, so focus is cleared only when a
      // collapsed layout starts to expand.
      if (!ExpLayout.isExpanded(this.layout))
        this.layout.clearFocus();
      ExpLayout.getContent(this.layout).startAnimation(animation);
      ExpLayout.setExpanded(this.layout, !ExpLayout.isExpanded(this.layout));
    }
  }
}
