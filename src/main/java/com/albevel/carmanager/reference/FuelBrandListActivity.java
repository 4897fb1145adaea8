/*
 * A list of fuel brands, each row showing only its caption, with single selection and deletion.
 * The cursor and adapter are rebuilt in every onStart, so returning to the screen shows the
 * current table. Row taps go to FuelBrandItemClickListener, which reaches the adapter through the
 * static getAdapter.
 */
package com.albevel.carmanager.reference;

import android.database.sqlite.SQLiteConstraintException;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.quamemex.Kernel.ListActivity;
import com.quamemex.MyHTC.R;

import unnamed.FuelBrand;
import unnamed.FuelBrandItemClickListener;
import unnamed.SelectableCursorAdapter;

public class FuelBrandListActivity extends ListActivity
{
  /**
   * The list view that onStart configures and fills.
   */
  ListView brandListView;

  /**
   * A static accessor that lets helper classes reach this activity's adapter.
   */
  public static SelectableCursorAdapter getAdapter(FuelBrandListActivity activity)
  {
    return activity.adapter;
  }

  @Override
  public final void initViews()
  {
    setContentView(R.layout.standart_list);
    super.initViews();
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    initNavDrawer();
    cardClass = FuelBrandCardActivity.class;
    setTitles(getString(R.string.app_name),
        getString(R.string.FuelBrandList));
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    boolean isResConsumed = true;
    switch (item.getItemId())
    {
      // When the database refuses the delete with a constraint violation, a toast is shown and the
      // record stays. The selection is cleared and the menu is rebuilt in both cases.
      case R.id.btnDelete:
        try
        {
          FuelBrand.deleteById(dbHelper.database, adapter.getSecondary());
        }
        catch (SQLiteConstraintException e)
        {
          Toast.makeText(this, R.string.record_cantdel, Toast.LENGTH_LONG).show();
        }
        adapter.clearSelection();
        supportInvalidateOptionsMenu();
        // The inherited cursor is the one given to the adapter in onStart, so requerying it
        // refreshes the rows.
        cursor.requery();
        break;

      default:
        isResConsumed = super.onOptionsItemSelected(item);
    }
    return isResConsumed;
  }

  @Override
  public void onStart()
  {
    super.onStart();
    if (cursor != null) { stopManagingCursor(cursor); cursor.close(); }
    cursor = FuelBrand.queryAll(dbHelper.database);
    startManagingCursor(cursor);
    String[] from = new String[]
      { "sCaption" };
    int[] to = new int[]
      { R.id.tvCaption };
    adapter = new SelectableCursorAdapter(this, R.layout.standart_list_item, cursor, from, to);
    brandListView = (ListView) findViewById(R.id.lvStandart);
    // Single choice mode lets at most one brand be checked at a time.
    brandListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    brandListView.setOnItemClickListener(new FuelBrandItemClickListener(this));
    brandListView.setAdapter(adapter);
    registerForContextMenu(brandListView);
  }

}
