/*
 * Confirms the date-time dialog activity: it clears the picker's focus, reads its value, returns
 * it under the "DateTime" extra with RESULT_OK and then finishes the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quamemex.MyHTC.DateTimeDlgActivity;
import com.quamemex.MyHTC.DateTimePicker;

public final class ConfirmDateTimeListener
  implements View.OnClickListener
{
  final DateTimeDlgActivity activity;
  private final DateTimePicker picker;

  public ConfirmDateTimeListener(DateTimeDlgActivity activity, DateTimePicker picker)
  {
    this.activity = activity;
    this.picker = picker;
  }

  @Override
  public final void onClick(View view)
  {
    this.picker.clearFocus();
    Intent intent = new Intent();
    intent.putExtra("DateTime", picker.getDateTime());
    // setResult has to come before finish, because the result is delivered when the activity
    // finishes.
    this.activity.setResult(Activity.RESULT_OK, intent);
    this.activity.finish();
  }
}
