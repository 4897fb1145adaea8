/*
 * Lists periods in a single-choice list backed by a cursor that the activity manages itself.
 * onStart closes any previous cursor, queries all periods and builds the adapter, binder and click
 * listener. The delete action removes the selected record, clears the selection and requeries the
 * same cursor. Rows whose bSystem column equals 1 are system periods, and onPrepareOptionsMenu
 * hides the selection actions for them.
 */
package com.albevel.carmanager.reference;

import android.database.sqlite.SQLiteConstraintException;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.quamemex.Kernel.ListActivity;
import com.quamemex.MyHTC.R;

import unnamed.DateRange;
import unnamed.Limits;
import unnamed.PeriodItemClickListener;
import unnamed.PeriodViewBinder;
import unnamed.SelectableCursorAdapter;

public class PeriodListActivity extends ListActivity {


	ListView listView;

	/**
	 * A static accessor that lets helper classes reach this activity's adapter.
	 */
	public static SelectableCursorAdapter getAdapter(PeriodListActivity activity) {
		return activity.adapter;
		}

	@Override
	public final void initViews() {
		setContentView(R.layout.standart_list);					//Для всех списков
		super.initViews();						//Общая инициализация
		}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);						// В родительском
		initNavDrawer();
		cardClass = PeriodCardActivity.class;
		setTitles(getString(R.string.app_name), getString(R.string.dlgPeriods));
		}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {				

		boolean nRes = true;

										// Обработчики команд главного меню по ID
		switch (item.getItemId()) {
			case R.id.btnDelete:
				try {
					// If the database rejects the delete with a constraint error, only a toast is
					// shown and the row stays.
					DateRange.delete(dbHelper.database, adapter.getSecondary());
					}
				catch (SQLiteConstraintException e) {
					Toast.makeText(this, R.string.record_cantdel, Toast.LENGTH_LONG).show();
					}
				// The selection is cleared before the menu is invalidated, so onPrepareOptionsMenu
				// sees no selection; the requery then refreshes rows in place.
				adapter.clearSelection();
				supportInvalidateOptionsMenu();
				cursor.requery();
				break;
			default:
				nRes = super.onOptionsItemSelected(item);			//Обработчики команд главного по умолчанию
			}
		return nRes;
		}


	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		Boolean nRes = super.onPrepareOptionsMenu(menu);
		
		// getIntColumn reads the selected row. Only bSystem equal to 1 hides the selection group;
		// any other value leaves the menu as the base class prepared it.
		if (adapter.hasSelection()) {	//Есть выделение?
			if (adapter.getIntColumn("bSystem")==1) {
				menu.setGroupVisible(Limits.selectionMenuGroup, false);
				}
			}
		return nRes;
		}


	@Override
	public void onStart() {
		super.onStart();
		
		// Closing the previous cursor first keeps a restart of the activity from leaving one open.
		if (cursor != null) { stopManagingCursor(cursor); cursor.close(); }
		cursor = DateRange.queryAll(dbHelper.database);								// Извлечь периоды
		startManagingCursor(cursor);
		
		// bSystem is mapped to the ivStopEdit image view, whose display is left to
		// PeriodViewBinder.
		String[] headers = new String[] {"sCaption", "bSystem"};
		adapter = new SelectableCursorAdapter(this, R.layout.period_list_item, cursor, 
					headers, 											
					new int[] { R.id.tvCaption, R.id.ivStopEdit });			
	
		listView = (ListView) findViewById(R.id.lvStandart);
		listView.setChoiceMode (ListView.CHOICE_MODE_SINGLE);	
		adapter.setViewBinder(new PeriodViewBinder(this));
		listView.setOnItemClickListener(new PeriodItemClickListener(this));
		listView.setAdapter(adapter);
		registerForContextMenu(listView);
		}
	

	}
