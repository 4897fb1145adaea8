/*
 * Forwards each child-item click from an expandable list to the stored BasicActivity's
 * onExpandableItemClick with the group and child positions. The activity's boolean result becomes
 * the listener's answer to whether the click was handled.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import com.quamemex.Kernel.BasicActivity;

public final class ActivityChildClickListener implements ExpandableListView.OnChildClickListener
{

    final BasicActivity activity;

    public ActivityChildClickListener(BasicActivity basicActivity)
    {
        activity = basicActivity;
    }

    @Override
    public final boolean onChildClick(ExpandableListView expandablelistview, View view, int groupPosition, int childPosition, long id)
    {
        return activity.onExpandableItemClick(expandablelistview, view, groupPosition, childPosition);
    }
}
