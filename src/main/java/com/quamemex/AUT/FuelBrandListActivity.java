/*
 * Single-choice list of fuel brand captions with a Delete action. onStart queries all brands into
 * mainCursor, which the activity then manages. It binds sCaption to each row and sends item clicks
 * to FuelBrandItemClickListener. Delete removes the selected id and shows a toast when a
 * constraint blocks it. It then clears the selection, refreshes the menu and requeries mainCursor.
 */
package com.quamemex.AUT;

import android.database.sqlite.SQLiteConstraintException;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.view.MenuItem;
import com.quamemex.Kernel.ListActivity;
import com.quamemex.MyHTC.R;

import unnamed.FuelBrandQuery;
import unnamed.FuelBrandItemClickListener;
import unnamed.RecordAdapter;

public class FuelBrandListActivity extends ListActivity {

	/**
	 * Set in onStart and used there for the choice mode, click listener, adapter and context menu.
	 */
	ListView listView;
	
	@Override
	public final void initListInterface() {
		setContentView(R.layout.standart_list);
		super.initListInterface();
	}


	public static RecordAdapter getAdapter(FuelBrandListActivity a) {
		return a.adapter;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cardClass = FuelBrandCardActivity.class;
	}
	

	/**
	 * Only delegates to the base class.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
        case R.id.btnDelete:
        	try {
        		FuelBrandQuery.delete(appData.db, adapter.getSelectedId());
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
    	mainCursor = FuelBrandQuery.selectAll(appData.db);
    	// The activity manages the cursor, so it follows the activity's lifecycle.
    	startManagingCursor(mainCursor);
    	
    	String[] from = new String[] {"sCaption"};
    	int[] to = new int[] {R.id.tvCaption};
    	
    	adapter = new RecordAdapter(this, R.layout.standart_list_item, mainCursor , from, to);

    	listView = (ListView) findViewById(R.id.lvStandart);
    	listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    	listView.setOnItemClickListener(new FuelBrandItemClickListener(this));
    	listView.setAdapter(adapter);
    	
    	registerForContextMenu(listView);

	}

}
