/*
 * Confirms the date-time dialog fragment: it clears the picker's focus and stores the picker's
 * value in the fragment. It then passes that value, with the fragment's value id, to the
 * listener's onValueSet and dismisses the fragment.
 */
package unnamed;

import android.view.View;

import com.quamemex.MyHTC.DateTimeDlgFragment;
import com.quamemex.MyHTC.DateTimePicker;

public final class FragmentConfirmClickListener
  implements View.OnClickListener
{
  final DateTimeDlgFragment fragment;
  private final DateTimePicker picker;

  public FragmentConfirmClickListener(DateTimeDlgFragment fragment, DateTimePicker picker)
  {
    this.fragment = fragment;
    this.picker = picker;
  }

  @Override
  public final void onClick(View view)
  {
    this.picker.clearFocus();
    DateTimeDlgFragment.setDateTime(this.fragment, Long.valueOf(picker.getDateTime()));
    // The listener gets the value read back from the fragment, which is the one stored on the line
    // above.
    DateTimeDlgFragment.getListener(this.fragment).onValueSet(DateTimeDlgFragment.getValueId(this.fragment), DateTimeDlgFragment.getDateTime(this.fragment));
    this.fragment.dismiss();
  }
}
