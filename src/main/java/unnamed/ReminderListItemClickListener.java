/*
 * On a row click, selects the row in the reminder list adapter and toggles its secondary state,
 * then asks the activity to rebuild its options menu.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.quamemex.alarm.ReminderListActivity;

public final class ReminderListItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ReminderListActivity activity;

  public ReminderListItemClickListener(ReminderListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    // Selection is keyed by list position, while the toggle on the next line uses the adapter's
    // row id.
    ReminderListActivity.getAdapter(this.activity).selectById(Long.valueOf(position));
    ReminderListActivity.getAdapter(this.activity).toggleSecondary(Long.valueOf(id));
    this.activity.supportInvalidateOptionsMenu();
  }
}
