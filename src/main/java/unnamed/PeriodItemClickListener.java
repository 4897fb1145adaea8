package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.albevel.carmanager.reference.PeriodListActivity;

/**
 * Handles a tap in the period list. It selects the row in the adapter by position, toggles the
 * secondary selection with the row id, and asks the activity to rebuild its options menu for that
 * selection.
 */
final public class PeriodItemClickListener implements AdapterView.OnItemClickListener
{

	final PeriodListActivity activity;


	public PeriodItemClickListener(PeriodListActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		PeriodListActivity.getAdapter(activity).selectById((long) position);
		PeriodListActivity.getAdapter(activity).toggleSecondary(id);

		activity.supportInvalidateOptionsMenu();

	}





};
