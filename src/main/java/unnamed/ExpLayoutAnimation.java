/*
 * Animates the expandable layout's content height linearly between two values by rewriting the
 * content's layout params on every frame.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.quamemex.controls.ExpLayout;

public final class ExpLayoutAnimation extends Animation
{
  final ExpLayout layout;
  private final int startHeight;
  private final int heightDelta;

  public ExpLayoutAnimation(ExpLayout layout, int startHeight, int endHeight)
  {
    this.layout = layout;
    this.startHeight = startHeight;
    this.heightDelta = endHeight - startHeight;
  }

  @Override
  protected final void applyTransformation(float interpolatedTime, Transformation transformation)
  {
    ViewGroup.LayoutParams layoutParams = ExpLayout.getContent(this.layout).getLayoutParams();
    // The height is the start plus the delta times the interpolated time: going from 100 to 300, a
    // time of 0.5 gives 100 + 200 * 0.5 = 200.
    layoutParams.height = (int)(this.startHeight + this.heightDelta * interpolatedTime);
    ExpLayout.getContent(this.layout).setLayoutParams(layoutParams);
  }

  /**
   * Returns true because every frame changes the content's height.
   */
  @Override
  public final boolean willChangeBounds()
  {
    return true;
  }
}
