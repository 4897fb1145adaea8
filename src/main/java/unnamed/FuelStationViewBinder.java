/*
 * Binds the views of a station row from a cursor: the caption and info views get the column text,
 * and the location icon is shown only when the column's integer is 1, otherwise it is hidden with
 * GONE. Returning true tells SimpleCursorAdapter that the view is bound; for any other view id it
 * returns false, so the adapter binds that view itself.
 */
package unnamed;

import android.database.Cursor;
import android.view.View;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.quamemex.MyHTC.R;
import com.albevel.carmanager.reference.FuelStationListActivity;

public final class FuelStationViewBinder implements SimpleCursorAdapter.ViewBinder {
	final FuelStationListActivity activity;

	public FuelStationViewBinder(FuelStationListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final boolean setViewValue(View view, android.database.Cursor cursor, int columnIndex) {
		boolean result = false;
		switch (view.getId()) {
			case R.id.tvCaption:
				TextView tvCaption = (TextView) view;
				tvCaption.setText(cursor.getString(columnIndex));
				result = true;
				break;
			case R.id.tvInfo:
				TextView tvInfo = (TextView) view;
				tvInfo.setText(cursor.getString(columnIndex));
				result = true;
				break;
			case R.id.ivLocation:
				// Any value other than 1, including 0, hides the icon and removes it from the
				// layout.
				Boolean pp = cursor.getInt(columnIndex) == 1;
				view.setVisibility(pp? View.VISIBLE: View.GONE);
				result = true;
				break;
		}

		return result;
	}
	
}
