/*
 * Lists all vehicles with checkboxes so the user can choose which ones to compare in statistics.
 * onStart queries the vehicle captions, binds them to multiple-choice rows and checks the rows
 * whose ids were saved earlier in VehicleStatTable. The choose action collects the ids of the
 * checked rows, saves them with VehicleStatTable and closes the screen.
 */
package com.quamemex.AUTGraph;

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

import unnamed.IntentCursorUtils;
import unnamed.Limits;
import unnamed.SelectableCursorAdapter;
import unnamed.Vehicle;
import unnamed.VehicleStatTable;

/**
 * Активность для выбора автомобилей, сравниваемых в статистике <br>
 *
 */
public class VehicleForStatActivity extends ListActivity{
    final String tag = "VehicleForStatActivity";
   
    @Override
    public final void initViews() {
	setContentView(R.layout.standart_choose_list);
	TextView tvListHeader = (TextView) findViewById(R.id.tvListHeader);
	tvListHeader.setText(getString(R.string.sChooseVehiclesToCompare));
	super.initViews();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
  	MenuItem mi = menu.add(Limits.chooseMenuGroup, R.id.btnChoose, Limits.chooseMenuOrder, R.string.opSetAs);
  	mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
  	mi.setIcon(android.R.drawable.ic_menu_set_as);
  	return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
  
	boolean result = false;
	switch (item.getItemId()) {
	case R.id.btnChoose:
	    SparseBooleanArray checkedItems = listView.getCheckedItemPositions();
	    List<Long> selectedIds = new ArrayList<Long>();
	    // getCheckedItemPositions can keep entries with the value false for rows that were
	    // unchecked, so each entry's value is tested before the adapter maps its position to a row
	    // id.
	    for (int i = 0; i < checkedItems.size(); i++) {
		int index = checkedItems.keyAt(i);
		if (checkedItems.get(index)) {
		    selectedIds.add((adapter.getItemId(index)));
		}
	    }
	    VehicleStatTable.saveVehicleIds(dbHelper.database, selectedIds);
	    finish();
	    result = true;
	    break;
	default:
	    result = super.onOptionsItemSelected(item);
	    break;
	}
	return result;
    }
    
    @Override
    public void onStart() {
	super.onStart();
	// A cursor from an earlier start is unmanaged and closed before a new query replaces it, so at
	// most one cursor stays open.
	if (cursor != null) { stopManagingCursor(cursor); cursor.close(); }
	cursor = Vehicle.queryCaptions(dbHelper.database);
	IntentCursorUtils.logCursor(cursor);
	startManagingCursor(cursor);

	// Now create a cursor adapter and set it to display using our row
	String[] fromColumns = new String[] { "sHeadLine"};
	int[] toViews = new int[] { android.R.id.text1 };
	adapter = new SelectableCursorAdapter(this, 
	    android.R.layout.simple_list_item_multiple_choice, cursor, fromColumns, toViews);
	listView = (ListView) findViewById(R.id.lvMain);

	listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
	listView.setAdapter(adapter);
	List<Long> savedIds = VehicleStatTable.loadVehicleIds(dbHelper.database);
	// Positions are taken from the new adapter, so the saved checks are restored on the rows just
	// bound by setAdapter.
	List<Integer> selectedPositions = adapter.getPositionsOf(savedIds);
	for (int lPosition :selectedPositions){
	    listView.setItemChecked(lPosition, true);
	}
    }


}
