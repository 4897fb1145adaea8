/*
 * Sizes a list view to the total height of all its rows by measuring each adapter view and writing
 * the sum into the list's layout height.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public final class ListViewHeightHelper
{
  public static void setListViewHeightBasedOnChildren(ListView listView)
  {
    ListAdapter adapter = listView.getAdapter();
    if (adapter != null)
    {
      int totalHeight = listView.getPaddingTop() + listView.getPaddingBottom();
      for (int position = 0; position < adapter.getCount(); position++)
      {
        View item = adapter.getView(position, null, listView);
        // Rows that are ViewGroups get wrap-content params, so that measure(0, 0), an unspecified
        // spec, measures their natural size.
        if ((item instanceof ViewGroup))
          item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        item.measure(0, 0);
        totalHeight += item.getMeasuredHeight();
      }
      ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
      // Dividers sit only between rows: three rows of 40, padding totalling 10 and a divider of 2
      // give 10 + 120 + 2 * 2 = 134.
      layoutParams.height = listView.getDividerHeight() * (adapter.getCount() - 1) + totalHeight;
      listView.setLayoutParams(layoutParams);
    }
  }
}
