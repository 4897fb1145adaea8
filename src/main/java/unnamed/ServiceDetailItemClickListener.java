/*
 * Marks the tapped row of the service detail list as selected in the fragment's adapter and
 * redraws the list.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.quamemex.AUT.ServiceAddDetailListFragment;

public final class ServiceDetailItemClickListener implements AdapterView.OnItemClickListener {

    final ServiceAddDetailListFragment fragment;

    public ServiceDetailItemClickListener(ServiceAddDetailListFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        fragment.adapter.setSelectedPosition(position);
        // Without this refresh, the rows are not rebound and the new selection stays invisible.
        fragment.adapter.notifyDataSetChanged();
    }

}
