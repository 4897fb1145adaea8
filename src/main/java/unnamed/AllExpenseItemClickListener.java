/*
 * Handles a tap on a row of the all-expenses list by updating the list adapter's selection and
 * secondary state, then asking the activity to rebuild its options menu.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.quamemex.AUT.AllExpenseListActivity;

public final class AllExpenseItemClickListener implements AdapterView.OnItemClickListener {

    final AllExpenseListActivity activity;

    public AllExpenseItemClickListener(AllExpenseListActivity  activity ) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The row position, widened to long, is the selection key, while the row id is what gets
        // toggled.
        AllExpenseListActivity.getAdapter(activity).selectById((long) position);
        AllExpenseListActivity.getAdapter(activity).toggleSecondary(id);
        activity.supportInvalidateOptionsMenu();
    }

}
