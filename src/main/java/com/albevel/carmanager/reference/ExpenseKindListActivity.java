/*
 * A list of expense kinds with single selection and deletion. onStart queries all kinds and binds
 * each row's caption, month interval, distance interval and "nOr" column. Formatting is handed to
 * a CardListViewBinder, which is given the month abbreviation, the user's distance unit and the
 * "nOr" label. Row taps go to ExpenseKindItemClickListener.
 */
package com.albevel.carmanager.reference;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.quamemex.Kernel.ListActivity;
import com.quamemex.MyHTC.R;

import unnamed.CardListViewBinder;
import unnamed.ExpenseKind;
import unnamed.ExpenseKindItemClickListener;
import unnamed.MeasureItem;
import unnamed.SelectableCursorAdapter;

public class ExpenseKindListActivity extends ListActivity {
	Cursor expenseCursor;
	String distanceUnit;

	/**
	 * A static accessor that lets helper classes, such as the click listener, reach this
	 * activity's adapter.
	 */
	public static SelectableCursorAdapter getAdapter(
			ExpenseKindListActivity activity) {
		return activity.adapter;
	}

	@Override
	public final void initViews() {
		setContentView(R.layout.standart_list);
		super.initViews();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initNavDrawer();
		cardClass=ExpenseKindCardActivity.class;
		setTitles(getString(R.string.app_name),
				getString(R.string.ExpenseKindList));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isResConsumed = true;
		switch (item.getItemId()) {
		// When the database refuses the delete with a constraint violation, a toast is shown and
		// the record stays. Either way the selection is cleared, the menu is rebuilt, and the list
		// is requeried.
		case R.id.btnDelete:
			try {
				ExpenseKind.deleteById(dbHelper.database, adapter.getSecondary());
			} catch (SQLiteConstraintException e) {
				Toast.makeText(this, R.string.record_cantdel, Toast.LENGTH_LONG)
						.show();
			}
			adapter.clearSelection();
			supportInvalidateOptionsMenu();
			// expenseCursor is the cursor this class gave the adapter, so it is the one requeried
			// to refresh the rows.
			expenseCursor.requery();
			break;

		default:
			isResConsumed = super.onOptionsItemSelected(item);
		}
		return isResConsumed;
	}

	@Override
	public void onStart() {
		super.onStart();
		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());

		// The distance unit code comes from the "MSRDist" preference, with an empty string when it
		// is unset. It is turned into a short name shown next to distances.
		distanceUnit = MeasureItem.getShortNameByCode(dbHelper.database,
				sharedPref.getString("MSRDist", ""));
		if (expenseCursor != null) { stopManagingCursor(expenseCursor); expenseCursor.close(); }
		expenseCursor = ExpenseKind.queryAll(dbHelper.database);
		startManagingCursor(expenseCursor);
		String[] from = { "sCaption", "nDewMonth", "nDewDistance", "nOr" };
		int[] to = new int[] { R.id.tvCaption, R.id.tvnDueMonth,
				R.id.tvnDueDistance, R.id.tvnOR };
		adapter = new SelectableCursorAdapter(this,
				R.layout.aut_serviceexp_list_item, expenseCursor, from, to);
		adapter.setViewBinder(new CardListViewBinder(getString(R.string.sMonthReduc),
				distanceUnit, getString(R.string.nOr)));
		listView = (ListView) findViewById(R.id.lvStandart);
		// Single choice mode lets at most one row be checked at a time.
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setOnItemClickListener(new ExpenseKindItemClickListener(this));
		listView.setAdapter(adapter);
		registerForContextMenu(listView);
	}

}
