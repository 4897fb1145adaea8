/*
 * Lists service kinds with their due intervals in months and distance, in a single-choice list
 * backed by a cursor the activity manages. onStart reads the preferred distance unit, replaces any
 * previous cursor with a fresh query, and builds the adapter, binder and click listener. The
 * delete action removes the selected kind, clears the selection and requeries.
 * ServiceKindCardActivity is set as cardClass.
 */
package com.albevel.carmanager.reference;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteConstraintException;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.quamemex.Kernel.ListActivity;
import com.quamemex.MyHTC.R;

import unnamed.CardListViewBinder;
import unnamed.MeasureItem;
import unnamed.SelectableCursorAdapter;
import unnamed.ServiceKind;
import unnamed.ServiceKindItemClickListener;

public class ServiceKindListActivity extends ListActivity {

	/**
	 * Short name of the preferred distance unit, passed to the row binder.
	 */
	String msrDist;

	/**
	 * Static accessor to this activity's adapter for code outside the class.
	 */
	public static SelectableCursorAdapter getAdapter(ServiceKindListActivity activity) {
		return activity.adapter;
	}

	@Override
	public final void initViews() {
		setContentView(R.layout.standart_list);							//Для всех списков
		super.initViews();																		//Общая инициализация
		}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initNavDrawer();																// В родительском
		cardClass = ServiceKindCardActivity.class;
		setTitles(getString(R.string.app_name), getString(R.string.ServiceKindList));
		}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {				

		boolean nRes = true;
		switch (item.getItemId()) {

			case R.id.btnDelete:
				try {
					// A constraint error from the database leaves the row in place and only shows
					// a toast.
					ServiceKind.deleteById(dbHelper.database, adapter.getSecondary());
					}
				catch (SQLiteConstraintException e) {
					Toast.makeText(this, R.string.record_cantdel, Toast.LENGTH_LONG).show();
					}
				// The selection is cleared before invalidating the menu so the menu matches the
				// state after the delete; the requery then reloads the rows.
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
	public void onStart() {
		super.onStart();
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
				// Получение префов (настроечных значений)
		msrDist = MeasureItem.getShortNameByCode(dbHelper.database, prefs.getString("MSRDist", ""));							// Предпочтительные единицы измерения (расстояние)
		
		// The previous cursor is closed before being replaced, so restarts do not leak cursors.
		if (cursor != null) { stopManagingCursor(cursor); cursor.close(); }
		cursor = ServiceKind.queryAll(dbHelper.database);
		startManagingCursor(cursor);
		
		String[] headers = new String[] {"sCaption", "nDewMonth", "nDewDistance", "nOr"};
		// Four column names map in order onto four views: caption, month, distance and the nOr
		// column.
		adapter = new SelectableCursorAdapter(this, R.layout.aut_serviceexp_list_item, cursor, 
					headers, 											
					new int[] {R.id.tvCaption, R.id.tvnDueMonth, R.id.tvnDueDistance, R.id.tvnOR});			
		
		// The binder receives the month abbreviation, the distance unit name and the R.string.nOr
		// text to format the due values.
		adapter.setViewBinder(new CardListViewBinder(
					getString(R.string.sMonthReduc),
					msrDist,
					getString(R.string.nOr)));
		
	
		listView = (ListView) findViewById(R.id.lvStandart);
		listView.setChoiceMode (ListView.CHOICE_MODE_SINGLE);	
	
		listView.setOnItemClickListener(new ServiceKindItemClickListener(this));
		listView.setAdapter(adapter);
		// The list is registered for a context menu; no context menu handlers are defined in this
		// class.
		registerForContextMenu(listView);
		}

	
	}
