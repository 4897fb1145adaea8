/*
 * Handles a tap on an expense kind row: the adapter gets the row position through selectById and
 * the row id through toggleSecondary, then the options menu is rebuilt for the new selection.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.albevel.carmanager.reference.ExpenseKindListActivity;

public final class ExpenseKindItemClickListener implements AdapterView.OnItemClickListener {
	public ExpenseKindItemClickListener(ExpenseKindListActivity activity) {
		super();
		this.activity = activity;
	}

	final ExpenseKindListActivity activity;

	@Override
	public final void onItemClick(AdapterView parent, View v, int position, long id) {
        // Both adapter calls read the adapter through the activity's static accessor, so they act
        // on the same adapter instance.
        ExpenseKindListActivity.getAdapter(activity).selectById(Long.valueOf(position));
        ExpenseKindListActivity.getAdapter(activity).toggleSecondary(id);
   	 	activity.supportInvalidateOptionsMenu();
	};
	   
}
