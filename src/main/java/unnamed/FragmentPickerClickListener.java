/*
 * Resets the attached DateTimePicker when the clicked view is tapped inside a DateTimeDlgFragment;
 * the dialog stays open and no value is reported.
 */
package unnamed;

import android.view.View;

import com.quamemex.MyHTC.DateTimeDlgFragment;
import com.quamemex.MyHTC.DateTimePicker;

public final class FragmentPickerClickListener
  implements View.OnClickListener
{
  final DateTimeDlgFragment fragment;
  private final DateTimePicker picker;

  public FragmentPickerClickListener(DateTimeDlgFragment fragment, DateTimePicker picker)
  {
    this.fragment = fragment;
    this.picker = picker;
  }

  @Override
  public final void onClick(View view)
  {
    this.picker.reset();
  }
}
