package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.albevel.carmanager.reference.IncomeKindListActivity;

/**
 * Handles a tap in the income-kind list. It marks the row in the adapter by its position, toggles
 * the adapter's secondary selection with the row id, and invalidates the options menu so it is
 * rebuilt for the new selection.
 */
final public class IncomeKindItemClickListener implements AdapterView.OnItemClickListener{

	final IncomeKindListActivity activity;
	public IncomeKindItemClickListener(IncomeKindListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		IncomeKindListActivity.getAdapter(activity).selectById((long) position);

		IncomeKindListActivity.getAdapter(activity).toggleSecondary(id);
			
		activity.supportInvalidateOptionsMenu();
		
	}

}
