/*
 * Reacts to a tap in the vehicle list by updating the adapter's selection and secondary mark, then
 * invalidating the options menu so it is rebuilt.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.albevel.carmanager.reference.VehicleListActivity;

public final class VehicleItemClickListener
    implements AdapterView.OnItemClickListener
{
    final VehicleListActivity activity;

    public VehicleItemClickListener(VehicleListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
        int position, long id)
    {
        // selectById receives the list position, boxed as a Long, while toggleSecondary receives
        // the row id.
        VehicleListActivity.getAdapter(activity).selectById(Long.valueOf(position));
        VehicleListActivity.getAdapter(activity).toggleSecondary(id);
        
        activity.supportInvalidateOptionsMenu();
    }
}
