/*
 * Single-choice list of expense kinds whose rows show a caption, due month, due distance and an
 * "or" column through ServiceDueBinder, with the distance unit taken from preferences. onStart
 * builds a fresh cursor and adapter on every start. The Delete action removes the selected record,
 * then clears the selection, refreshes the menu and requeries the cursor. When a database
 * constraint refuses the delete, a toast is shown and the refresh still runs. getAdapter gives
 * static access to an instance's adapter.
 */
package com.quamemex.AUT;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.view.MenuItem;
import com.quamemex.Kernel.ListActivity;
import com.quamemex.MyHTC.R;

import unnamed.ServiceDueBinder;
import unnamed.ExpenseKindQuery;
import unnamed.ExpenseKindItemClickListener;
import unnamed.UnitsPrefs;
import unnamed.RecordAdapter;

public class ExpenseKindListActivity extends ListActivity {

	String distance;
	/**
	 * Holds the cursor made in onStart; the Delete path requeries this field.
	 */
	Cursor cursor;
	
	@Override
	public final void initListInterface() {
		setContentView(R.layout.standart_list);
		super.initListInterface();
	}

	public static RecordAdapter getAdapter(ExpenseKindListActivity a) {
		return a.adapter;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cardClass = ExpenseKindCardActivity.class;
	}
	

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
        case R.id.btnDelete:
        	try {
        		// Only a constraint failure is caught; after the toast, execution goes on to the
        		// refresh below.
        		ExpenseKindQuery.delete(appData.db, adapter.getSelectedId());
        	} catch (SQLiteConstraintException e) {
        		Toast.makeText(this, R.string.record_cantdel, Toast.LENGTH_LONG).show();
        	}
			adapter.clearSelection();
			invalidateOptionsMenu();
			// Requery runs the query again, so a deleted row leaves the list and a kept row stays.
			cursor.requery();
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
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// The "MSRDist" preference is turned into a unit caption, which the binder below shows
		// next to distances.
		distance = UnitsPrefs.getUnitCaption(appData.db, prefs.getString("MSRDist", ""));
    	cursor = ExpenseKindQuery.selectAll(appData.db);
    	startManagingCursor(cursor);
    	
    	// from and to are paired by index: column i fills view i, so both arrays must keep the
    	// same order and length.
    	String[] from = new String[] {"sCaption", "nDewMonth", "nDewDistance", "nOr"};
    	int[] to = new int[] {R.id.tvCaption, R.id.tvnDueMonth, R.id.tvnDueDistance, R.id.tvnOR};
    	
    	adapter = new RecordAdapter(this, R.layout.aut_serviceexp_list_item, cursor, from, to);
    	adapter.setViewBinder(new ServiceDueBinder(getString(R.string.sMonthReduc), distance, getString(R.string.nOr)));
    	mainListView = (ListView) findViewById(R.id.lvStandart);
    	mainListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    	mainListView.setOnItemClickListener(new ExpenseKindItemClickListener(this));
    	mainListView.setAdapter(adapter);
    	// Registering the list lets the base class's context menu open on long press.
    	registerForContextMenu(mainListView);
	}
	
}
