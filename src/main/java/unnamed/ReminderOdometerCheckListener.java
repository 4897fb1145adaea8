/*
 * Clears the reminder's odometer due value and redraws the activity's controls when the odometer
 * box is unchecked after the activity has loaded.
 */
package unnamed;

import android.widget.CompoundButton;

import com.quamemex.alarm.ReminderCardActivity;

public final class ReminderOdometerCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  final ReminderCardActivity activity;

  public ReminderOdometerCheckListener(ReminderCardActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onCheckedChanged(CompoundButton button, boolean isChecked)
  {
    // A null or false loaded flag, or a change to checked, leaves the reminder untouched.
    if ((ReminderCardActivity.isLoaded(this.activity) != null) && (ReminderCardActivity.isLoaded(this.activity).booleanValue()) && (!isChecked))
    {
      this.activity.reminder.odometerDue = null;
      this.activity.objectToControls();
    }
  }
}
