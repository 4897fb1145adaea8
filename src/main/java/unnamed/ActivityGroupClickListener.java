/*
 * Forwards each group-header click from an expandable list to the BasicActivity's
 * onExpandableItemClick, passing -1 as the child position because no child was tapped; the
 * activity's result is returned to the list.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import com.quamemex.Kernel.BasicActivity;

public final class ActivityGroupClickListener implements ExpandableListView.OnGroupClickListener
{

    final BasicActivity activity;

    public ActivityGroupClickListener(BasicActivity basicActivity)
    {
        activity = basicActivity;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView expandablelistview, View view, int groupPosition, long id)
    {
        return this.activity.onExpandableItemClick(expandablelistview, view, groupPosition, -1);
    }
}
