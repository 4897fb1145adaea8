/*
 * List of periods showing a caption and a bSystem marker through PeriodViewBinder, with single
 * choice and a Delete action. onStart queries all periods into mainCursor and binds them to the
 * list. Delete removes the selected id, shows a toast on a constraint failure, clears the
 * selection and requeries. onPrepareOptionsMenu hides the edit menu group whenever the selected
 * row has bSystem equal to 1.
 */
package com.quamemex.AUT;

import android.database.sqlite.SQLiteConstraintException;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.quamemex.Kernel.ListActivity;
import com.quamemex.MyHTC.R;

import unnamed.PeriodItemClickListener;
import unnamed.PeriodViewBinder;
import unnamed.RecordAdapter;
import unnamed.MenuIds;
import unnamed.PeriodQuery;

public class PeriodListActivity extends ListActivity {
	
	
	ListView listView;
	

	@Override
	public final void initListInterface() {
		setContentView(R.layout.standart_list);
		super.initListInterface();
	}

	
	public static RecordAdapter getAdapter(PeriodListActivity a) {
		return a.adapter;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cardClass = PeriodCardActivity.class;
	}

	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
        case R.id.btnDelete:
        	try {
        		// The selected id is unboxed to a primitive long for the delete call.
        		PeriodQuery.delete(appData.db, adapter.getSelectedId().longValue());
        	} catch (SQLiteConstraintException e) {
        		Toast.makeText(this, R.string.record_cantdel, Toast.LENGTH_LONG).show();
        	}
			adapter.clearSelection();
			// Invalidating runs onPrepareOptionsMenu again with no selection, so the edit group is
			// no longer hidden by the bSystem check.
			invalidateOptionsMenu();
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


    	mainCursor = PeriodQuery.selectAll(appData.db);
    	startManagingCursor(mainCursor);
    	
    	String[] from = new String[] {"sCaption", "bSystem"};
    	// bSystem is bound to an image view, and PeriodViewBinder decides how the value is shown
    	// there.
    	int[] to = new int[] {R.id.tvCaption, R.id.ivStopEdit};
    	
    	adapter = new RecordAdapter(this, R.layout.period_list_item, mainCursor , from, to);

    	listView = (ListView) findViewById(R.id.lvStandart);
    	listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// The binder is set before the adapter is attached, so the first rows drawn already use
		// it.
		adapter.setViewBinder(new PeriodViewBinder(this));
    	listView.setOnItemClickListener(new PeriodItemClickListener(this));
    	listView.setAdapter(adapter);
    	
    	registerForContextMenu(listView);

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The base class prepares the menu first; its result is returned unchanged after the group
		// may be hidden.
		Boolean result = super.onPrepareOptionsMenu(menu);
		// system periods cannot be edited or deleted
		if (adapter.hasSelection() 
				&& adapter.getSelectedInt("bSystem") == 1) {
			// For example, a selected row with bSystem = 1 hides every item in MenuIds.editGroup,
			// while bSystem = 0 or no selection leaves the base menu as it is.
			menu.setGroupVisible(MenuIds.editGroup, false);
		}		
		return result;
	}
	
	
	
}
