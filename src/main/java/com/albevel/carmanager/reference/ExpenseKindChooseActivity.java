/*
 * A multi-select picker of expense kinds. It opens with the rows whose ids arrive in the "ids"
 * long array already checked. The choose action sends back the ids of all checked rows as an "ids"
 * long array with RESULT_OK and closes the screen. The adapter, list view and cursor are rebuilt
 * in every onStart, so the rows follow the current database contents.
 */
package com.albevel.carmanager.reference;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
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
import unnamed.Limits;
import unnamed.SelectableCursorAdapter;
import unnamed.ValueConverter;

public class ExpenseKindChooseActivity extends ListActivity
{

  @Override
  public final void initViews()
  {
    setContentView(R.layout.standart_choose_list);
    TextView tvHeader = ((TextView) findViewById(R.id.tvListHeader));
    tvHeader.setText(getString(R.string.sHeaderChoose));
    super.initViews();
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // cardClass names ExpenseKindCardActivity as the card this list works with in the base
    // ListActivity.
    cardClass = ExpenseKindCardActivity.class;

  }
  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    // Both the choose action and the create action are pinned to the action bar instead of the
    // overflow menu.
    MenuItem menuItem = menu
        .add(Limits.chooseMenuGroup, R.id.btnChoose, Limits.chooseMenuOrder, R.string.opSetAs);
    menuItem.setIcon(android.R.drawable.ic_menu_set_as);
    MenuItemCompat.setShowAsAction(menuItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
    menuItem = menu
        .add(Limits.addMenuGroup, R.id.btnAdd, Limits.addMenuOrder, R.string.opCreate);
    menuItem.setIcon(android.R.drawable.ic_menu_add);
    MenuItemCompat.setShowAsAction(menuItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);

    return true;
  }
  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    boolean isResConsumed=true;
    switch (item.getItemId())
    {
      case R.id.btnChoose:
        // The SparseBooleanArray also keeps positions that were checked and then unchecked, stored
        // with false, so each entry's value is tested and not just its key. Example: keys {0, 2,
        // 5} with values {true, false, true} return the ids at positions 0 and 5.
        SparseBooleanArray checkedPositions = listView.getCheckedItemPositions();

        List<Long> checkedIds = new ArrayList();

        // Collect the ids of all checked rows
        for (int i = 0; i < checkedPositions.size(); i++)
        {
          int pos = checkedPositions.keyAt(i);
          if (checkedPositions.get(pos))
          {
            checkedIds.add(adapter.getItemId(pos));

          }
        }
        Intent intent = new Intent();
        // The list is converted to a primitive long[] because that is the array type the intent
        // extra carries.
        long[] checkedIdsArray = ValueConverter.toLongArray(checkedIds);

        intent.putExtra("ids", checkedIdsArray);
        setResult(RESULT_OK, intent);
        finish();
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
    cursor = ExpenseKind.queryHeadlines(dbHelper.database, false);
    startManagingCursor(cursor);

    // The headline query's "sHeadLine" column fills text1 of the platform's multiple-choice row
    // layout.
    String[] from = new String[]
      { "sHeadLine" };
    int[] to = new int[]
      { android.R.id.text1 };
    adapter = new SelectableCursorAdapter(this,
        android.R.layout.simple_list_item_multiple_choice, cursor, from, to);
    listView = (ListView) findViewById(R.id.lvMain);
    // Multiple choice mode is what lets getCheckedItemPositions report several rows and lets
    // setItemChecked mark more than one.
    listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    listView.setAdapter(adapter);

    // Restores the caller's selection, or after a stop the rows checked then (onStop): the ids are
    // mapped to adapter positions, and each matching row is checked.
    long[] checkedIds = getIntent().getLongArrayExtra("ids");
    List<Integer> positions = adapter.getPositionsOf(ValueConverter.toList(checkedIds));
    for (int position : positions)
    {
      listView.setItemChecked(position, true);
    }
  }

  @Override
  public void onStop()
  {
    getIntent().putExtra("ids", listView.getCheckedItemIds());
    super.onStop();
  }

}
