/*
 * Closes the DateTimeDlgActivity when the clicked view is tapped, without setting a result, so the
 * caller gets RESULT_CANCELED unless a result was set earlier.
 */
package unnamed;

import android.view.View;

import com.quamemex.MyHTC.DateTimeDlgActivity;

public final class CancelActivityListener
  implements View.OnClickListener
{
  final DateTimeDlgActivity activity;

  public CancelActivityListener(DateTimeDlgActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.finish();
  }
}
