/*
 * Array adapter that draws the row at the selected position with its own layout and reports edits
 * in any row's EditText children to onFieldChanged. Subclasses override onFieldChanged and
 * onBindView. getView clears the ready flag while it inflates and binds a row and sets it again
 * afterwards, and EditTextWatcher ignores changes while the flag is false.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public class SelectableArrayAdapter extends ArrayAdapter
{
  /**
   * Points back to this adapter, so EditTextWatcher can call getSelectedItem.
   */
  SelectableArrayAdapter self;
  Boolean ready;
  private int layoutRes;
  private int selectedLayoutRes;
  private int selectedPosition;
  private LayoutInflater inflater;

  public SelectableArrayAdapter(Context context, int layoutRes, int selectedLayoutRes)
  {
    super(context, layoutRes);
    // -1 matches no position, so every row uses the normal layout until setSelectedPosition is
    // called.
    this.selectedPosition = -1;
    this.layoutRes = layoutRes;
    this.selectedLayoutRes = selectedLayoutRes;
    this.inflater = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    this.ready = Boolean.valueOf(false);
    this.self = this;
  }

  public final List getItems()
  {
    List items = new ArrayList();
    if (getCount() > 0)
    {
      int position = 0;
      while (position < getCount())
      {
        items.add(getItem(position));
        position++;
      }
    }
    return items;
  }

  /**
   * The list is not refreshed here; notifyDataSetChanged must follow for the row layouts to
   * switch.
   */
  public final void setSelectedPosition(int position)
  {
    this.selectedPosition = position;
  }

  public void onFieldChanged(Object item, int fieldId, Editable text)
  {
  }

  public void onBindView(Object item, View view)
  {
  }

  public final Object getSelectedItem()
  {
    return getItem(this.selectedPosition);
  }

  /**
   * Returning 1 only for the selected row, with getViewTypeCount at 2, makes the list reuse a
   * recycled view only in a row that needs the same layout.
   */
  @Override
  public int getItemViewType(int position)
  {
    return this.selectedPosition == position ? 1 : 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    this.ready = Boolean.valueOf(false);
    int viewType = getItemViewType(position);
    View view;
    if (convertView == null)
    {
      int layout;
      switch (viewType)
      {
      case 0:
        layout = this.layoutRes;
        break;
      case 1:
        layout = this.selectedLayoutRes;
        break;
      default:
        layout = this.layoutRes;
        break;
      }
      view = this.inflater.inflate(layout, parent, false);
      // The tag records which layout the view was inflated from.
      view.setTag(Integer.valueOf(layout));
      // Watchers go only on direct children and only when a view is first inflated, so a recycled
      // view keeps the watchers it already has.
      int childCount = ((ViewGroup)view).getChildCount();
      // children that are not EditText are skipped through the cast failure
      for (int index = 0; index < childCount; index++)
        try
        {
          EditText editText = (EditText)((ViewGroup)view).getChildAt(index);
          EditTextWatcher watcher = new EditTextWatcher(this, editText.getId());
          editText.addTextChangedListener(watcher);
        }
        catch (Exception exception)
        {
        }
    }
    else
    {
      view = convertView;
    }
    onBindView(getItem(position), view);
    this.ready = Boolean.valueOf(true);
    return view;
  }

  @Override
  public int getViewTypeCount()
  {
    return 2;
  }
}
