/*
 * A list of fuel stations showing each row's caption, address and a location icon, with single
 * selection, deletion, and an action to add a station from a place picker. Rows come from
 * FuelStationRecord.queryWithBrandNames and are formatted by FuelStationViewBinder. Row taps go to
 * FuelStationItemClickListener. The place chosen in PlaceChooseFragment is passed to
 * FuelStationNewObjectListener.
 */
package com.albevel.carmanager.reference;

import android.content.Intent;
import android.database.sqlite.SQLiteConstraintException;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.quamemex.Kernel.ListActivity;
import com.quamemex.MyHTC.R;

import unnamed.FuelStationItemClickListener;
import unnamed.FuelStationNewObjectListener;
import unnamed.FuelStationRecord;
import unnamed.FuelStationViewBinder;
import unnamed.IntentCursorUtils;
import unnamed.Limits;
import unnamed.SelectableCursorAdapter;

public class FuelStationListActivity extends ListActivity
{

  /**
   * These static accessors let helper classes read the adapter and card class, and read or replace
   * the launch intent kept on this activity.
   */
  public static SelectableCursorAdapter getAdapter(FuelStationListActivity activity)
  {
    return activity.adapter;
  }

  public static void setLaunchIntent(FuelStationListActivity activity, Intent intent)
  {
    activity.launchIntent = intent;
  }

  public static Class getTargetClass(FuelStationListActivity activity)
  {
    return activity.cardClass;
  }

  public static Intent getLaunchIntent(FuelStationListActivity activity)
  {
    return activity.launchIntent;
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
    cardClass = FuelStationCardActivity.class;
    setTitles(getString(R.string.app_name),
        getString(R.string.FuelStationList));
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    // Adds the place-picker action pinned to the action bar. It then returns whatever the base
    // class's onCreateOptionsMenu returns for the same menu.
    MenuItem menuItem = menu.add(Limits.addMenuGroup, R.id.btnAddFromReference,
        Limits.addMenuOrder, R.string.dlgChooseFromPlaces);
    MenuItemCompat.setShowAsAction(menuItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
    menuItem.setIcon(android.R.drawable.ic_menu_myplaces);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    boolean isResConsumed = true;
    switch (item.getItemId())
    {
      case R.id.btnAddFromReference:
        // The picker opens as a dialog, and the listener built around this activity receives the
        // chosen place.
        PlaceChooseFragment fragment = PlaceChooseFragment.newInstance();
        fragment.setListener(new FuelStationNewObjectListener(this));
        fragment.show(getSupportFragmentManager(), "dialog");
        break;
      case R.id.btnDelete:
        try
        {
          // When the database refuses the delete with a constraint violation, a toast is shown and
          // the record stays. The selection is cleared, the menu is rebuilt, and the cursor is
          // requeried in both cases.
          FuelStationRecord.deleteById(dbHelper.database, adapter.getSecondary());
        }
        catch (SQLiteConstraintException e)
        {
          Toast.makeText(this, R.string.record_cantdel, Toast.LENGTH_LONG).show();
        }
        adapter.clearSelection();
        supportInvalidateOptionsMenu();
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
    cursor = FuelStationRecord.queryWithBrandNames(dbHelper.database);
    // The query result is logged through IntentCursorUtils on every start.
    IntentCursorUtils.logCursor(cursor);
    startManagingCursor(cursor);
    
    // "bPlaceSet" is bound to an ImageView, and formatting of these columns is handed to the
    // FuelStationViewBinder set below.
    String[] from = new String[]{ "sCaption","sAddress","bPlaceSet" };
    int[] to = new int[] { R.id.tvCaption,R.id.tvInfo,R.id.ivLocation };
    adapter = new SelectableCursorAdapter(this, R.layout.standart_list_item_extended, cursor,
        from, to);
    listView = (ListView) findViewById(R.id.lvStandart);
    // Single choice mode lets at most one station be checked at a time.
    listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    listView.setOnItemClickListener(new FuelStationItemClickListener(this));
    adapter.setViewBinder(new FuelStationViewBinder(this));
    listView.setAdapter(adapter);
    registerForContextMenu(listView);
  }

  @Override
  public void onStop()
  {
    super.onStop();
  }

}
