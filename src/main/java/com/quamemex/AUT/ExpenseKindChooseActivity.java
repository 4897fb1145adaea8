/*
 * Multi-select picker over expense-kind headlines that returns the checked record ids to its
 * caller. Each onStart builds a fresh cursor and adapter and re-checks the rows whose ids are in
 * the intent's "ids" extra. onStop writes the checked ids back into that extra, so a selection
 * survives a stop and start. The Choose action maps the checked positions to row ids and finishes
 * with them as a long array under "ids".
 */
package com.quamemex.AUT;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import com.quamemex.Kernel.ListActivity;
import com.quamemex.MyHTC.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ExpenseKind;
import unnamed.SelectableCursorAdapter;
import unnamed.Limits;
import unnamed.ValueConverter;

public class ExpenseKindChooseActivity extends ListActivity {

	@Override
	public final void initViews() {
		// The header text is set before super.initViews(), right after its layout is in place.
		setContentView(R.layout.standart_choose_list);
		TextView tvHeader = (TextView) findViewById(R.id.tvListHeader);
		tvHeader.setText(getString(R.string.sHeaderChoose));
		super.initViews();
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cardClass = ExpenseKindCardActivity.class;
	}

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	MenuItem item;
    	
       	// Both actions are always shown in the action bar, and the Limits constants fix their
       	// group and order.
       	item = menu.add(Limits.chooseMenuGroup, R.id.btnChoose, Limits.chooseMenuOrder, R.string.opSetAs);
       	item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		item.setIcon(android.R.drawable.ic_menu_set_as);
    	
		item = menu.add(Limits.addMenuGroup, R.id.btnAdd, Limits.addMenuOrder, R.string.opCreate);
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		item.setIcon(android.R.drawable.ic_menu_add);
    	
    	return true;
    }
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
        case R.id.btnChoose:
        	// A position stays in this array with value false after its row is unchecked. For
        	// example, check rows 0 and 2, then uncheck 2: the keys are {0,2} with values
        	// {true,false}, so only row 0's id is added.
        	SparseBooleanArray checkedPositions = listView.getCheckedItemPositions();
        	List<Long> ids = new ArrayList<Long>();
        	for (int i=0; i<checkedPositions.size();i++) {
        		int key = checkedPositions.keyAt(i);
        		if(checkedPositions.get(key)) {
        			// Positions become database ids through the adapter, so the result holds
        			// record ids, not list indexes.
        			ids.add(adapter.getItemId(key));
        		}
        	}
        	long[] result_ids = ValueConverter.toLongArray(ids);
        	Intent resultIntent = new Intent();
        	resultIntent.putExtra("ids", result_ids);
        	setResult(RESULT_OK, resultIntent);
        	// setResult comes before finish so the caller receives the ids.
        	finish();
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
    	// A cursor left from an earlier start is unmanaged and closed before it is replaced, so
    	// each start holds one managed cursor.
    	if (cursor != null) { stopManagingCursor(cursor); cursor.close(); }
    	cursor = ExpenseKind.queryHeadlines(dbHelper.database, false);
    	startManagingCursor(cursor);
    	
    	String[] from = new String[] {"sHeadLine"};
    	int[] to = new int[] {android.R.id.text1};
    	
    	// The multiple-choice row layout shows a check mark bound to the list's checked state.
    	adapter = new SelectableCursorAdapter(this, android.R.layout.simple_list_item_multiple_choice, cursor , from, to);
    	
    	listView = (ListView) findViewById(R.id.lvMain);
    	listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    	listView.setAdapter(adapter);
    	
    	// The preselection comes from the "ids" extra on every start: the caller's at first, after a
    	// stop the rows that were checked then (onStop).
    	long[] ids = getIntent().getLongArrayExtra("ids");
    	// Ids are turned back into positions in the new cursor, because setItemChecked works by
    	// position.
    	List<Integer> positions = adapter.getPositionsOf(ValueConverter.toList(ids));
    	for (int i : positions) {
    		listView.setItemChecked(i, true);
    	}
    	

	}

	@Override
	public void onStop() {
		// The checked ids are stored in the activity's own intent, and the next onStart reads them
		// as its preselection.
		getIntent().putExtra("ids", listView.getCheckedItemIds());
		super.onStop();
	}
	
}
