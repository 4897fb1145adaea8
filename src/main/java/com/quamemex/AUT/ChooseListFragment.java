/*
 * Lists expense-kind headlines as a multiple-choice list and collects the ids of the checked rows.
 * Each onStart opens a headline cursor, wraps it in a SelectableCursorAdapter that shows sHeadLine
 * in text1, and checks the rows whose ids the adapter finds for a one-element array. The Choose
 * menu item turns the checked positions into a long array of ids under the extra "ids"; onStop
 * closes the cursor.
 */
package com.quamemex.AUT;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.quamemex.MyHTC.R;
import com.quamemex.application.AppGTT;

import java.util.ArrayList;
import java.util.List;

import unnamed.DatabaseManager;
import unnamed.ExpenseKind;
import unnamed.SelectableCursorAdapter;
import unnamed.ValueConverter;

public class ChooseListFragment extends Fragment {
	View rootView;
	SelectableCursorAdapter adapter;
	DatabaseManager dbHelper;
	ListView listView;
	Cursor cursor;
	@Override
	public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
	    return (LayoutInflater) getActivity()
	            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needed so the fragment receives menu clicks such as btnChoose.
		setHasOptionsMenu(true);
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout root is returned unattached; the fragment manager adds it to the container.
		rootView = inflater.inflate(R.layout.standart_choose_list, container, false);
		
		((TextView) rootView.findViewById(R.id.tvListHeader))
				.setText(getString(R.string.sHeaderChoose));
		return rootView;
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		
		switch (item.getItemId()) {
		
		case R.id.btnChoose:
			
			// The array can hold positions that are no longer checked, so each value is tested;
			// keys {0, 3} with values {true, false} add only the id at position 0.
			SparseBooleanArray selectedPositions = listView.getCheckedItemPositions();
			List<Long> selectedIDs = new ArrayList<Long>();
			Integer position;
			Integer index;
			
			for (index = 0; index < selectedPositions.size();index++){
				position = selectedPositions.keyAt(index);
				if(selectedPositions.get(position)) {
					selectedIDs.add(adapter.getItemId(position));
				}
			}
			
			// The id list is turned into a primitive long[] so it can be stored as an Intent
			// extra.
			long[] array = ValueConverter.toLongArray(selectedIDs);
			Intent data = new Intent();
			data.putExtra("ids", array);
		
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
		dbHelper = AppGTT.getDatabaseManager();
		
		// The cursor is opened on every start and the adapter is rebuilt around it; onStop closes it.
		cursor = ExpenseKind.queryHeadlines(dbHelper.database,false);
		int[] listItemViewResIds = new int[] {android.R.id.text1};
		String[] columnNames = new String[] {"sHeadLine"};
		adapter = new  SelectableCursorAdapter(this.getActivity(), android.R.layout.simple_list_item_multiple_choice, cursor, 
				columnNames, listItemViewResIds);
		 
		//или использовать loader когтрый работает в фоновом режиме 
		listView = (ListView) rootView.findViewById(R.id.lvMain);
		
		listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
		listView.setAdapter(adapter);
		
		// new long[1] holds a single id of 0; the rows the adapter maps to that id are checked in
		// the list.
		List<Integer> selectedItems = adapter.getPositionsOf(ValueConverter.toList(new long[1]));
		
		for (Integer i:selectedItems){
			listView.setItemChecked(i, true);
		}
}

	@Override
	public void onStop() {
		// The cursor opened in onStart is closed here; the next onStart opens a new one and builds
		// a new adapter around it.
		cursor.close();
		super.onStop();
	}
}
