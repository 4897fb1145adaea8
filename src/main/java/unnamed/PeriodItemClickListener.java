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

	final PeriodListActivity m;


	public PeriodItemClickListener(PeriodListActivity mainActivity)
	{
		this.m = mainActivity;
	}


	@Override
	public final void onItemClick(AdapterView<?> arg0, View view, int position, long id)
	{
		PeriodListActivity.getAdapter(m).selectById((long) position);
		PeriodListActivity.getAdapter(m).toggleSecondary(id);

		m.supportInvalidateOptionsMenu();

	}





};
