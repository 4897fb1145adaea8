/*
 * List of income kinds loaded through the support LoaderManager rather than a managed cursor.
 * onStart creates the adapter with no cursor, attaches it and calls initLoader with id 0.
 * IncomeKindLoader produces the cursor, onLoadFinished swaps it into the adapter and onLoaderReset
 * removes it. refreshList restarts loader 0 so a new query runs, while requeryList is empty, so
 * this list is refreshed only through the loader. Delete calls refreshList whether or not a
 * constraint blocked it.
 */
package com.quamemex.AUT;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.view.MenuItem;
import com.quamemex.Kernel.ListActivity;
import com.quamemex.MyHTC.R;

import unnamed.ServiceDueBinder;
import unnamed.IncomeKindQuery;
import unnamed.IncomeKindItemClickListener;
import unnamed.IncomeKindLoader;
import unnamed.UnitsPrefs;
import unnamed.RecordAdapter;

public class IncomeKindListActivity extends ListActivity implements LoaderManager.LoaderCallbacks {

	String distance;
	Loader loader;
	
	@Override
	public final void initListInterface() {
		setContentView(R.layout.standart_list);
		super.initListInterface();
	}
	
	@Override
	public final void refreshList() {
		super.refreshList();
		// restartLoader drops any load in progress and starts a new one, whose cursor arrives in
		// onLoadFinished.
		getSupportLoaderManager().restartLoader(0, null, this);
	}
	
	@Override
	public final void requeryList() {

	}
	

	public static RecordAdapter getAdapter(IncomeKindListActivity a) {
		return a.adapter;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cardClass = IncomeKindCardActivity.class;
	}
	

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
        case R.id.btnDelete:
        	try {
        		IncomeKindQuery.delete(appData.db, adapter.getSelectedId());
        	} catch (SQLiteConstraintException e) {
        		Toast.makeText(this, R.string.record_cantdel, Toast.LENGTH_LONG).show();
        	}
        	// refreshList reloads the data after every delete attempt.
        	refreshList();
			invalidateOptionsMenu();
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
		distance = UnitsPrefs.getUnitCaption(appData.db, prefs.getString("MSRDist", ""));
    	
    	String[] from = new String[] {"sCaption", "nDueMonth", "nDueDistance", "nOr"};
    	int[] to = new int[] {R.id.tvCaption, R.id.tvnDueMonth, R.id.tvnDueDistance, R.id.tvnOR};
    	
    	// The adapter starts with no cursor, so the list is empty until the first load finishes.
    	adapter = new RecordAdapter(this, R.layout.aut_serviceexp_list_item, null, from, to);
    	adapter.setViewBinder(new ServiceDueBinder(getString(R.string.sMonthReduc), distance, getString(R.string.nOr)));
    	mainListView = (ListView) findViewById(R.id.lvStandart);
    	mainListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    	mainListView.setOnItemClickListener(new IncomeKindItemClickListener(this));
    	mainListView.setAdapter(adapter);
    	// initLoader reuses an existing loader with id 0 when one exists, so a restart can
    	// redeliver the last result without a new query.
    	loader = getSupportLoaderManager().initLoader(0, null, this);
    	
		// When the base class reports a refresh is needed, a new load is forced on top of
		// initLoader's.
		boolean createCount = isRefreshNeeded();
		if (createCount) {
	    	refreshList();
		}
		
	}

	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		// Each loader is built over the shared appData.
		return new IncomeKindLoader(this, appData);
	}

	@Override
	public void onLoadFinished(Loader finishedLoader, Object data) {
		Cursor newCursor = (Cursor) data;
		// The loader's result is a Cursor; swapping it into the adapter redraws the list with the
		// new rows.
		adapter.changeCursor (newCursor);
	}

	@Override
	public void onLoaderReset(Loader resetLoader) {
		// On reset the adapter stops using the cursor the loader held.
		adapter.changeCursor(null);
	}
	
	
}
