package com.quamemex.AUT;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.quamemex.Kernel.ListActivity;
import com.quamemex.MyHTC.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ExpenseKindQuery;
import unnamed.RecordAdapter;
import unnamed.MenuIds;
import unnamed.ValueFormat;

/**
 * Multi-select list of expense kinds. The ids checked on entry come in as the "ids" extra, and the
 * ids checked on leaving go back under the same key.
 */
public class ExpenseKindChooseActivity extends ListActivity {

	final String tag = "ExpenseKindChooseActivity";
	
	@Override
	public final void initListInterface() {
		setContentView(R.layout.standart_choose_list);
		TextView tvHeader = (TextView) findViewById(R.id.tvListHeader);
		tvHeader.setText(getString(R.string.sHeaderChoose));
		super.initListInterface();
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cardClass = ExpenseKindCardActivity.class;
	}

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	MenuItem item;
    	
       	item = menu.add(MenuIds.chooseGroup, R.id.btnChoose, MenuIds.chooseOrder, R.string.opSetAs);
       	item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		item.setIcon(android.R.drawable.ic_menu_set_as);
    	
		item = menu.add(MenuIds.addGroup, R.id.btnAdd, MenuIds.addOrder, R.string.opCreate);
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		item.setIcon(android.R.drawable.ic_menu_add);
    	
    	return true;
    }
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
        case R.id.btnChoose:
        	// getCheckedItemPositions can hold positions that were checked and then unchecked,
        	// with a false value. Only keys whose value is true are collected.
        	SparseBooleanArray checkedPositions = mainListView.getCheckedItemPositions();
        	List<Long> ids = new ArrayList<Long>();
        	for (int i=0; i<checkedPositions.size();i++) {
        		int key = checkedPositions.keyAt(i);
        		if((checkedPositions.get(key)) == true) {
        			// Positions are turned into row ids through the adapter, so the result holds
        			// database ids, not list indexes.
        			ids.add(adapter.getItemId(key));
        		}
        	}
        	long[] result_ids = ValueFormat.toLongArray(ids);
        	Intent resultIntent = new Intent();
        	resultIntent.putExtra("ids", result_ids);
        	setResult(RESULT_OK, resultIntent);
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
    	// The cursor is rebuilt on every onStart and handed to the activity to manage, so it is
    	// deactivated and requeried along with the activity lifecycle.
    	mainCursor = ExpenseKindQuery.selectHeadlines(appData.db, false);
    	startManagingCursor(mainCursor);
    	
    	String[] from = new String[] {"sHeadLine"};
    	int[] to = new int[] {android.R.id.text1};
    	
    	adapter = new RecordAdapter(this, android.R.layout.simple_list_item_multiple_choice, mainCursor , from, to);
    	
    	mainListView = (ListView) findViewById(R.id.lvMain);
    	mainListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    	mainListView.setAdapter(adapter);
    	
    	// The preselection comes from the launching intent on every start. Checks made before the
    	// activity was stopped are replaced by the original "ids" extra.
    	long[] ids = getIntent().getLongArrayExtra("ids");
    	List<Integer> positions = adapter.getPositions(ValueFormat.toLongList(ids));
    	for (int i : positions) {
    		mainListView.setItemChecked(i, true);
    	}
    	

	}
	
}
