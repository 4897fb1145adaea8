/*
 * Dismisses the DateTimeDlgFragment when the clicked view is tapped, without calling the
 * fragment's value listener.
 */
package unnamed;

import android.view.View;

import com.quamemex.MyHTC.DateTimeDlgFragment;

public final class FragmentCancelClickListener
  implements View.OnClickListener
{
  final DateTimeDlgFragment fragment;

  public FragmentCancelClickListener(DateTimeDlgFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view)
  {
    this.fragment.dismiss();
  }
}
