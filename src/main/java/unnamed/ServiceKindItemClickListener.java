package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.albevel.carmanager.reference.ServiceKindListActivity;

/**
 * Handles a tap in the service-kind list. It marks the tapped view as selected, selects the row in
 * the adapter by position, toggles the secondary selection with the row id, and asks the activity
 * to rebuild its options menu.
 */
final public class ServiceKindItemClickListener implements AdapterView.OnItemClickListener{

	final ServiceKindListActivity activity;
    public ServiceKindItemClickListener(ServiceKindListActivity activity) {
		this.activity = activity;
	}
    
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		view.setSelected(true);
		
		ServiceKindListActivity.getAdapter(activity).selectById((long) position);

		ServiceKindListActivity.getAdapter(activity).toggleSecondary(id);
			
		activity.supportInvalidateOptionsMenu();
		
	}

}
