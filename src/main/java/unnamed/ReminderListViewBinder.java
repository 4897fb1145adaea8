/*
 * Binds reminder list cursor columns to row views by view id. It handles the auto sign, last
 * expense date, due date and due distance views itself, and returns false for any other view so
 * that the adapter binds that view in its default way. The due date and due distance are coloured
 * by a stage that is worked out from the row's difference columns and the activity's current date
 * or odometer.
 */
package unnamed;

import android.database.Cursor;
import android.view.View;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.quamemex.MyHTC.R;
import com.quamemex.alarm.ReminderListActivity;

public final class ReminderListViewBinder
  implements SimpleCursorAdapter.ViewBinder
{
  final ReminderListActivity activity;

  public ReminderListViewBinder(ReminderListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final boolean setViewValue(View view, Cursor cursor, int columnIndex)
  {
    boolean handled = true;
    switch (view.getId())
    {
    case R.id.tvAutoSign:
      // A zero value hides the auto sign but keeps its space, because INVISIBLE does not collapse
      // the view.
      view.setVisibility(cursor.getLong(columnIndex) == 0L ? View.INVISIBLE : View.VISIBLE);
      break;
    case R.id.tvnLastDateExpense:
    {
      TextView textView = (TextView)view;
      Long date = cursor.getLong(columnIndex);
      // A zero date is passed as null, which leaves formatDate to decide what an unset date shows.
      textView.setText(ValueConverter.formatDate(date.longValue() == 0L ? null : date, "yyyy/MM/dd"));
      break;
    }
    case R.id.tvnDuesDate:
    {
      TextView textView = (TextView)view;
      Long dueDate = cursor.getLong(columnIndex);
      // A zero due date shows as empty text, but the colour below is still computed from the raw
      // column.
      textView.setText(dueDate.longValue() == 0L ? "" : ValueConverter.formatDate(dueDate, "yyyy/MM/dd"));
      Long dueDateValue = cursor.getLong(columnIndex);
      int diffDays = cursor.getInt(cursor.getColumnIndexOrThrow("nDiffDays"));
      int manual = cursor.getInt(cursor.getColumnIndexOrThrow("bManual"));
      // The colour stage uses the day difference and the current date; a zero bManual passes
      // true.
      textView.setTextColor(ReminderNotification.stageColor(ReminderNotification.dateDueStage(diffDays, dueDateValue, ReminderListActivity.getCurrentDate(this.activity), Boolean.valueOf(manual == 0))));
      break;
    }
    case R.id.tvnDuesDist:
    {
      TextView textView = (TextView)view;
      Long dueDist = cursor.getLong(columnIndex);
      Long diffDist = cursor.getLong(cursor.getColumnIndexOrThrow("nDiffDist"));
      int manual = cursor.getInt(cursor.getColumnIndexOrThrow("bManual"));
      // The distance is shown as a plain number, with no unit or formatting.
      textView.setText("" + dueDist);
      textView.setTextColor(ReminderNotification.stageColor(ReminderNotification.odometerDueStage(diffDist, dueDist, ReminderListActivity.getCurrentOdometer(this.activity),
          Boolean.valueOf(manual == 0))));
      break;
    }
    default:
      handled = false;
      break;
    }
    return handled;
  }
}
