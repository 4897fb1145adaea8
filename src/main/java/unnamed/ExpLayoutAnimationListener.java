/*
 * Keeps the click listener's animating flag true from the start of the animation to its end, which
 * makes that listener ignore clicks while an expand or collapse is running.
 */
package unnamed;

import android.view.animation.Animation;

final class ExpLayoutAnimationListener
  implements Animation.AnimationListener
{
  final ExpLayoutClickListener clickListener;

  ExpLayoutAnimationListener(ExpLayoutClickListener clickListener)
  {
    this.clickListener = clickListener;
  }

  @Override
  public final void onAnimationEnd(Animation animation)
  {
    this.clickListener.animating = Boolean.valueOf(false);
  }

  @Override
  public final void onAnimationRepeat(Animation animation)
  {
  }

  @Override
  public final void onAnimationStart(Animation animation)
  {
    this.clickListener.animating = Boolean.valueOf(true);
  }
}
