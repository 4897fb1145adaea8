/*
 * Shows income kinds in a single-choice list whose rows are filled in the background by a cursor
 * loader rather than by a managed cursor. onStart builds the adapter with no cursor, attaches it
 * to the list and starts loader 0. onLoadFinished hands the loaded cursor to the adapter, and
 * onLoaderReset detaches it. refreshList restarts the loader, so the list is queried again after a
 * delete, or when the base class reports that a reload is needed. IncomeKindCardActivity is set as
 * cardClass in onCreate.
 */
package com.albevel.carmanager.reference;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.quamemex.Kernel.ListActivity;
import com.quamemex.MyHTC.R;

import unnamed.CardListViewBinder;
import unnamed.IncomeKind;
import unnamed.IncomeKindCursorLoader;
import unnamed.IncomeKindItemClickListener;
import unnamed.MeasureItem;
import unnamed.SelectableCursorAdapter;

public class IncomeKindListActivity extends ListActivity implements LoaderCallbacks{

	/**
	 * Loader returned by initLoader in onStart.
	 */
	Loader loader;
	/**
	 * Short name of the preferred distance unit. It is read in onStart and passed to the row
	 * binder.
	 */
	String msrDist;

	/**
	 * Static accessor that lets code outside the class reach this activity's adapter.
	 */
	public static SelectableCursorAdapter getAdapter(IncomeKindListActivity activity) {
		return activity.adapter;
	}

	@Override
	public final void initViews() {
		setContentView(R.layout.standart_list);							//Для всех списков
		super.initViews();																		//Общая инициализация
		}

	
//	Переинициализация для перезагрузки данных из БД
	@Override
	public final void refreshList()	{
		super.refreshList();
		// Restarting, unlike initLoader, throws away the current loader's result, so
		// onCreateLoader runs again and a fresh query is made.
		getSupportLoaderManager().restartLoader(0, null, this);
		}
	
	@Override
	public final void onDataReady() {
		}


//	Создание активности
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		initNavDrawer();																// В родительском
		cardClass = IncomeKindCardActivity.class;
		setTitles(getString(R.string.app_name), getString(R.string.IncomeKindList));
		}
	
	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		// Every call builds a new loader, so refreshList() always queries the database again instead of
		// reusing an old result.
		return new IncomeKindCursorLoader(this, dbHelper);
		}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		// The loader result arrives as an Object and is used as a Cursor, so any loader registered
		// with these callbacks must deliver a Cursor.
		Cursor cursor = (Cursor) data;
		adapter.changeCursor(cursor);
		}

	@Override
	public void onLoaderReset(Loader loader) {
		// Takes the cursor away from the adapter when the loader is reset, so the list no longer
		// reads the loader's old data.
		adapter.changeCursor(null);
		}
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {				

		boolean nRes = true;
		switch (item.getItemId()) {															// Обработчики команд главного меню по ID
			case R.id.btnDelete:
				try {
					// adapter.getSecondary() supplies the id to delete. If the database rejects
					// the delete with a constraint error, the user sees a toast and the record
					// stays.
					IncomeKind.deleteById(dbHelper.database, adapter.getSecondary());
					}
				catch (SQLiteConstraintException e) {
					Toast.makeText(this, R.string.record_cantdel, Toast.LENGTH_LONG).show();
					}
				// The list is reloaded and the menu rebuilt whether or not the delete succeeded.
				refreshList();
				supportInvalidateOptionsMenu();
				break;
			default:
				nRes = super.onOptionsItemSelected(item);												//Обработчики команд главного по умолчанию
			}
		return nRes;
		}


	@Override
	public void onStart() {
		super.onStart();

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
				// Получение префов (настроечных значений)
		msrDist = MeasureItem.getShortNameByCode(dbHelper.database, prefs.getString("MSRDist", ""));							// Предпочтительные единицы измерения (расстояние)
		String[] headers = new String[] {"sCaption", "nDueMonth", "nDueDistance", "nOr"};
		// The adapter starts with a null cursor, so rows appear only once onLoadFinished supplies
		// one. The four column names map in order onto the four views.
		adapter = new SelectableCursorAdapter(this, R.layout.aut_serviceexp_list_item, null, 
					headers, 											
					new int[] {R.id.tvCaption, R.id.tvnDueMonth, R.id.tvnDueDistance, R.id.tvnOR});			
		
		// The binder receives the month abbreviation, the distance unit name and the R.string.nOr
		// text for formatting the due values.
		adapter.setViewBinder(new CardListViewBinder(
					getString(R.string.sMonthReduc),
					msrDist,
					getString(R.string.nOr)));
	
		listView = (ListView) findViewById(R.id.lvStandart);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE );	
	
		listView.setOnItemClickListener(new IncomeKindItemClickListener(this));
		listView.setAdapter(adapter);
		
		// If loader 0 already exists, LoaderManager reuses it and sends its last result to
		// onLoadFinished, so the new adapter gets a cursor without a new query.
		loader = getSupportLoaderManager().initLoader(0, null, this);
		// An extra reload is started only when the base class says the data has changed.
		if (isReloadRequired()) {
			refreshList();
			}
		}
		
	
	}
