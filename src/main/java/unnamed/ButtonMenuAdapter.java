/*
 * Adapts a MenuItemList to a list of Button rows, one per item, each showing the item's title
 * string, its icon on the left, its id and its enabled state. Clicks go to the listener object
 * passed in, or to the context when none is given, so that context must implement
 * View.OnClickListener. Each button's tag holds its row position, so one shared listener can tell
 * the rows apart.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListAdapter;

import com.quamemex.MyHTC.R;

public final class ButtonMenuAdapter extends BaseAdapter
  implements ListAdapter
{
  LayoutInflater inflater;
  MenuItemList model;
  Context context;
  /**
   * Stored as Object and cast to View.OnClickListener only when a new button is inflated; a value
   * that is not a listener fails there with ClassCastException.
   */
  Object clickListener;

  public ButtonMenuAdapter(Context context, MenuItemList model)
  {
    this.model = model;
    this.context = context;
    this.clickListener = context;
    initInflater();
  }

  public ButtonMenuAdapter(Context context, MenuItemList model, Object clickListener)
  {
    this.model = model;
    this.context = context;
    this.clickListener = clickListener;
    initInflater();
  }

  private void initInflater()
  {
    this.inflater = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
  }

  @Override
  public final int getCount()
  {
    return this.model.items.size();
  }

  @Override
  public final Object getItem(int position)
  {
    return this.model.items.get(position);
  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    Button button;
    if (convertView == null)
    {
      // The listener is attached only when a button is created, and recycled buttons keep the one
      // they already have. Text, icon, id, tag and enabled state below are refreshed on every
      // call.
      button = (Button)this.inflater.inflate(R.layout.aut_menu_button, null);
      button.setFocusable(false);
      button.setClickable(true);
      button.setOnClickListener((View.OnClickListener)this.clickListener);
      button.setTag(Integer.valueOf(position));
    }
    else
    {
      button = (Button)convertView;
    }
    String title = this.context.getResources().getString(((MenuItem)this.model.items.get(position)).titleRes);
    button.setText(title);
    int iconRes = ((MenuItem)this.model.items.get(position)).iconRes;
    button.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
    int buttonId = ((MenuItem)this.model.items.get(position)).id;
    button.setId(buttonId);
    button.setTag(Integer.valueOf(position));
    if (((MenuItem)this.model.items.get(position)).enabled)
      button.setEnabled(true);
    else
      button.setEnabled(false);
    return button;
  }

  /**
   * BaseAdapter reports every row as enabled, so whether a row responds depends on the enabled
   * flag set on its button in getView.
   */
  @Override
  public final boolean isEnabled(int position)
  {
    return super.isEnabled(position);
  }
}
