/*
 * Resets the attached DateTimePicker whenever the clicked view is tapped, for use inside a
 * DateTimeDlgActivity; the activity reference is kept alongside the picker.
 */
package unnamed;

import android.view.View;

import com.quamemex.MyHTC.DateTimeDlgActivity;
import com.quamemex.MyHTC.DateTimePicker;

public final class ActivityPickerClickListener
  implements View.OnClickListener
{
  final DateTimeDlgActivity activity;
  private final DateTimePicker picker;

  public ActivityPickerClickListener(DateTimeDlgActivity activity, DateTimePicker picker)
  {
    this.activity = activity;
    this.picker = picker;
  }

  @Override
  public final void onClick(View view)
  {
    this.picker.reset();
  }
}
