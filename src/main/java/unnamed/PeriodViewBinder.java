package unnamed;

import android.database.Cursor;
import android.view.View;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.quamemex.MyHTC.R;
import com.albevel.carmanager.reference.PeriodListActivity;

/**
 * Custom binding for period list rows. It handles the caption and the stop-edit icon and leaves
 * every other view to the adapter's default binding.
 */
final public class PeriodViewBinder implements SimpleCursorAdapter.ViewBinder
{

	final PeriodListActivity activity;

	public PeriodViewBinder(PeriodListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean setViewValue(View view, Cursor cursor, int columnIndex)
	{

		boolean doSetViewValue = false;
		
		switch (view.getId()) {
			
			case R.id.tvCaption: 
			{	// перевсетим данные в заголовке раздела
				
				String colCaption = cursor.getString(columnIndex);
				// The cursor must carry a bSystem column, or getColumnIndexOrThrow throws; its
				// value changes how formatCaption renders the stored caption.
				int bSystem = cursor.getInt( cursor.getColumnIndexOrThrow("bSystem") );
				
				colCaption = DateRange.formatCaption(activity, colCaption, bSystem);
				((TextView) view).setText(colCaption);
				
				doSetViewValue = true;
			
			} break;	
			
			case R.id.ivStopEdit: 
			{	// значок виден только у системной записи
				
				Boolean bSystem = cursor.getInt( cursor.getColumnIndexOrThrow("bSystem") ) == 1;
				// INVISIBLE rather than GONE keeps the icon's space, so captions stay aligned
				// between system and ordinary rows.
				view.setVisibility( bSystem==true? View.VISIBLE:View.INVISIBLE  );
				
				doSetViewValue = true;
				
			} break;	
			
		}// switch	

		
		// Returning false makes SimpleCursorAdapter bind that view itself.
		return doSetViewValue;
	}

}
