/*
 * List of fuel stations by headline, with single choice and a Delete action. onStart queries all
 * stations and passes the cursor to OpenCardParams.dumpCursor. The cursor is then handed to the
 * activity for management and bound to a RecordAdapter. Delete removes the selected station, shows
 * a toast on a constraint failure, clears the selection, refreshes the menu and requeries.
 */
package com.quamemex.AUT;

import android.database.sqlite.SQLiteConstraintException;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.view.MenuItem;
import com.quamemex.Kernel.ListActivity;
import com.quamemex.MyHTC.R;

import unnamed.FuelStationQuery;
import unnamed.FuelStationItemClickListener;
import unnamed.RecordAdapter;
import unnamed.OpenCardParams;

public class FuelStationListActivity extends ListActivity {

	@Override
	public final void initListInterface() {
		setContentView(R.layout.standart_list);
		super.initListInterface();
	}


	public static RecordAdapter getAdapter(FuelStationListActivity a) {
		return a.adapter;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cardClass = FuelStationCardActivity.class;
	}
	

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
        case R.id.btnDelete:
        	try {
        		FuelStationQuery.delete(appData.db, adapter.getSelectedId());
        	} catch (SQLiteConstraintException e) {
        		Toast.makeText(this, R.string.record_cantdel, Toast.LENGTH_LONG).show();
        	}
			adapter.clearSelection();
			invalidateOptionsMenu();
			// Requery after the delete attempt, so the list matches the database whether or not
			// the row was removed.
			mainCursor.requery();
			result = true;
			break;
        default:
        	result = super.onOptionsItemSelected(item);
		}
		return result;
	}
	

	
	@Override
	public void onStart() {
		super.onStart();
		
    	// A new cursor is made on each start and managed by the activity.
    	mainCursor = FuelStationQuery.selectAll(appData.db);
    	OpenCardParams.dumpCursor(mainCursor);
    	startManagingCursor(mainCursor);
    	
    	// Each row shows only the sHeadLine column from the query, in the caption view.
    	String[] from = new String[] {"sHeadLine"};
    	int[] to = new int[] {R.id.tvCaption};
    	
    	adapter = new RecordAdapter(this, R.layout.standart_list_item, mainCursor , from, to);
    	
    	mainListView = (ListView) findViewById(R.id.lvStandart);
    	mainListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    	mainListView.setOnItemClickListener(new FuelStationItemClickListener(this));
    	mainListView.setAdapter(adapter);
    	
    	registerForContextMenu(mainListView);

	}
	
	
	
	/**
	 * Only delegates to the base class.
	 */
	@Override
	public void onStop(){
		super.onStop();
		
	}

}
