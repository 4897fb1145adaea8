/*
 * Only afterTextChanged acts, and the other two callbacks are empty. While isLoaded gives null or
 * false, edits are ignored and the reminder stays unchanged. After loading, each edit first copies
 * the controls into the reminder and then calls applyRules.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.quamemex.alarm.ReminderCardActivity;



/**
 * Copies the reminder card's fields into its reminder and reapplies the card's rules after each edit.
 */
public final class ReminderTextWatcher
    implements TextWatcher
{

    public ReminderTextWatcher(ReminderCardActivity aActivity)
    {
        activity = aActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        if(ReminderCardActivity.isLoaded(activity) != null && ReminderCardActivity.isLoaded(activity).booleanValue()) {
            activity.controlsToObject();
            activity.applyRules();
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after)
    {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count)
    {
    }

    final ReminderCardActivity activity;
}
