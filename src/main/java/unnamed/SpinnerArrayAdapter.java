/*
 * Array adapter for spinners whose items are SpinnerItem objects. It shows each item's caption in
 * the standard platform spinner row and drop-down row layouts.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class SpinnerArrayAdapter extends ArrayAdapter
{
  ArrayList items;

  public SpinnerArrayAdapter(Context context, List items)
  {
    super(context, android.R.layout.simple_spinner_item, items);
    // The list must be an ArrayList, or this cast throws. The context must be an Activity, because
    // both view methods cast it to get a layout inflater.
    this.items = ((ArrayList)items);
  }

  @Override
  public final View getDropDownView(int position, View convertView, ViewGroup parent)
  {
    if (convertView == null) {
      convertView = ((Activity)getContext()).getLayoutInflater().inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
    }
    // Each element must be a SpinnerItem, or the cast throws.
    SpinnerItem item = (SpinnerItem)this.items.get(position);

    TextView textView = (TextView)convertView.findViewById(android.R.id.text1);
    textView.setText(item.caption);

    return convertView;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
    	convertView = ((Activity)getContext()).getLayoutInflater().inflate(android.R.layout.simple_spinner_item, parent, false);
    }
    
    SpinnerItem item = (SpinnerItem)getItem(position);
    TextView textView = (TextView)convertView.findViewById(android.R.id.text1);
    textView.setText(item.caption);

    return convertView;
  }
}
