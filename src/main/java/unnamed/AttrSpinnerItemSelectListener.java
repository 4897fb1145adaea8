/*
 * Passes each spinner selection to the control's value listener along with the inner spinner's
 * view id; nothing happens without a listener, or when the selection is cleared.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.quamemex.controls.AttrSpinner;

public final class AttrSpinnerItemSelectListener
  implements AdapterView.OnItemSelectedListener
{
  final AttrSpinner spinner;

  public AttrSpinnerItemSelectListener(AttrSpinner spinner)
  {
    this.spinner = spinner;
  }

  @Override
  public final void onItemSelected(AdapterView parent, View view, int position, long id)
  {
    if (AttrSpinner.getValueListener(this.spinner) != null)
    {
      // Array-backed spinners report the selected value, while cursor-backed ones report the
      // adapter row id.
      long value = this.spinner.sourceType == SpinnerSourceType.Array ? this.spinner.getSelectedValue().longValue() : id;
      AttrSpinner.getValueListener(this.spinner).onSpinnerValue(AttrSpinner.getSpinner(this.spinner).getId(), value);
    }
  }

  @Override
  public final void onNothingSelected(AdapterView parent)
  {
  }
}
