/*
 * Opens a date-time dialog for the attached view on click, seeded with the view's current value
 * and the mode given at construction, with the view's listener receiving the dialog's result.
 */
package unnamed;

import android.view.View;

import com.quamemex.Kernel.BasicActivity;
import com.quamemex.MyHTC.DateTimeDlgFragment;
import com.quamemex.controls.AttrDateTimeView;

public final class DateTimeClickListener
  implements View.OnClickListener
{
  final AttrDateTimeView dateTimeView;
  private final int mode;

  public DateTimeClickListener(AttrDateTimeView dateTimeView, int mode)
  {
    this.dateTimeView = dateTimeView;
    this.mode = mode;
  }

  @Override
  public final void onClick(View view)
  {
    DateTimeDlgFragment dialog = DateTimeDlgFragment.newInstance(this.mode, AttrDateTimeView.getValue(this.dateTimeView));
    dialog.setListener(AttrDateTimeView.getListener(this.dateTimeView));
    // The host context is cast to BasicActivity to reach its support fragment manager; any other
    // context fails the cast.
    dialog.show(((BasicActivity)AttrDateTimeView.getHostContext(this.dateTimeView)).getSupportFragmentManager(), "DateTimeDialog");
  }
}
