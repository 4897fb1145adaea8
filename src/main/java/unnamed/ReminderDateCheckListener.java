/*
 * Clears the reminder's due date and redraws the card's controls from the reminder when the date
 * checkbox is unchecked. Checking the box does nothing here.
 */
package unnamed;

import android.widget.CompoundButton;

import com.quamemex.alarm.ReminderCardActivity;



public final class ReminderDateCheckListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    public ReminderDateCheckListener(ReminderCardActivity aActivity)
    {
        activity = aActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        // isLoaded returns a Boolean. Null or false means the card is still loading, and the
        // change is ignored.
        if(ReminderCardActivity.isLoaded(activity) == null || !ReminderCardActivity.isLoaded(activity).booleanValue() || isChecked)
        {
            return;
        } else
        {
            activity.reminder.dateDue = null;
            activity.objectToControls();
            return;
        }
    }

    final ReminderCardActivity activity;
}
