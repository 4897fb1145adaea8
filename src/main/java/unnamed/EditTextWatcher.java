/*
 * Forwards each edit of one EditText to its SelectableArrayAdapter as an onFieldChanged call,
 * tagged with the field's view id.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

final class EditTextWatcher
  implements TextWatcher
{
  final SelectableArrayAdapter adapter;
  private int fieldId;

  public EditTextWatcher(SelectableArrayAdapter adapter, int fieldId)
  {
    this.adapter = adapter;
    this.fieldId = fieldId;
  }

  @Override
  public final void afterTextChanged(Editable text)
  {
    // ready is false while the adapter inflates or binds a row, so text set during onBindView is
    // not reported. The item passed is whatever getSelectedItem returns at that moment.
    if (this.adapter.ready.booleanValue())
    {
      Object selectedItem = this.adapter.self.getSelectedItem();
      this.adapter.onFieldChanged(selectedItem, this.fieldId, text);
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
}
