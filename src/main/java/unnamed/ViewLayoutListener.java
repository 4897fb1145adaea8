/*
 * Listens for global layout on the activity's view tree and requests one more layout of
 * layoutView. It removes itself through layoutView's tree observer, so it must be registered on
 * that same observer.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.quamemex.Kernel.BasicActivity;

public final class ViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{

    final BasicActivity activity;

    public ViewLayoutListener(BasicActivity basicActivity)
    {
        activity = basicActivity;
    }

    @Override
    public final void onGlobalLayout()
    {
		// One-shot: relayout once, then stop listening
		activity.layoutView.requestLayout();
		activity.layoutView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
