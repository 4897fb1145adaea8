/*
 * Multi-choice picker of service kinds that returns the chosen ids to its caller. onStart queries
 * the kinds, binds them to a checkable list and re-checks the rows whose ids came in the "ids"
 * intent extra. onStop writes the currently checked ids back into that same extra, so a restart
 * restores them. The choose action collects the checked rows' ids and finishes with RESULT_OK and
 * an "ids" long array. Other actions, including create, go to the base class, which has
 * ServiceKindCardActivity as cardClass.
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

import unnamed.Limits;
import unnamed.SelectableCursorAdapter;
import unnamed.ServiceKind;
import unnamed.ValueConverter;

// Выбор видов обслуживания
public class ServiceKindChooseActivity extends ListActivity{
	
	
	@Override
	public final void initViews() {
		setContentView(R.layout.standart_choose_list);						// разметка
		TextView tvList = (TextView) findViewById(R.id.tvListHeader);
		// The header text is set before the base class initialises the list.
		tvList.setText(getString(R.string.sHeaderChoose));
		super.initViews();														// общая инициализация
		}

	
			@Override
			public void onCreate(Bundle savedInstanceState) {
				
				super.onCreate(savedInstanceState);
				cardClass = ServiceKindCardActivity.class;

				}

			
			@Override
			public boolean onCreateOptionsMenu(Menu menu) {
				// The menu is built here without calling super, so it holds only these two
				// actions, both always shown in the action bar.
				MenuItem chooseItem = menu.add(Limits.chooseMenuGroup, R.id.btnChoose, Limits.chooseMenuOrder, R.string.opSetAs);
				chooseItem.setIcon(android.R.drawable.ic_menu_set_as);
				MenuItemCompat.setShowAsAction(chooseItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
				MenuItem createItem = menu.add(Limits.addMenuGroup, R.id.btnAdd, Limits.addMenuOrder, R.string.opCreate);
		        createItem.setIcon(android.R.drawable.ic_menu_add);
				MenuItemCompat.setShowAsAction(createItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
				return true;
				}
			

			
			@Override
			public boolean onOptionsItemSelected(MenuItem item) {	//	замена обработчика по умолчанию
				boolean nRes = true;							//	в случае, если пункты меню не предусмотрены
				switch (item.getItemId()) {							//	обработчики команд главного меню по ID
					case R.id.btnChoose:							// Назначенные
												
						// getCheckedItemPositions can keep entries for rows that were unchecked,
						// so each value is tested as well as its key. Example: check rows 0 and 2,
						// then uncheck 0; the array holds {0:false, 2:true} and only row 2's id is
						// collected.
						SparseBooleanArray checkedPositions = listView.getCheckedItemPositions();
						
						List<Long> checkedIds = new ArrayList<Long>();
						for(int i=0; i<checkedPositions.size(); i++) {
							int position = checkedPositions.keyAt(i);
							if(checkedPositions.get(position)) {
								checkedIds.add(adapter.getItemId(position));		// Поместить идентификатор выбранной позиции в ArrayList 
								}
							}
						
						// The list is turned into a primitive long array for the intent extra.
						long[] ids = ValueConverter.toLongArray(checkedIds);			 
						Intent intent = new Intent();
						intent.putExtra("ids", ids);
						setResult(RESULT_OK, intent);

						// setResult comes before finish so the result is in place when the
						// activity closes.
						finish();															// Закрыть активность
						break;																
					default:
						nRes = super.onOptionsItemSelected(item);									//запрос на выбор поля
					}							
				return nRes;		
				}
		
	
			@Override
			public void onStart() {
				super.onStart();

				// Any cursor left from an earlier start is released before the new query.
				if (cursor != null) { stopManagingCursor(cursor); cursor.close(); }
				cursor = ServiceKind.queryForSpinner(dbHelper.database, false);								// Извлечь данные
				startManagingCursor(cursor);
			
				String[] headers = new String[] {"sHeadLine"};
				int[] views = new int[] {android.R.id.text1};
				adapter = new SelectableCursorAdapter(this,
					android.R.layout.simple_list_item_multiple_choice, cursor, headers,
					views);							// Построение адаптера
				
				listView = (ListView) findViewById(R.id.lvMain);
				// MULTIPLE mode lets several rows stay checked at once, which both the choose
				// action and onStop rely on.
				listView.setChoiceMode (ListView.CHOICE_MODE_MULTIPLE);		
				listView.setAdapter(adapter);
				
				 // Ids that were already chosen come in through the intent (after a stop, the rows
				 // checked then: onStop) and are turned into list positions for pre-checking.
				 long[] ids = getIntent().getLongArrayExtra("ids");
			
				 // getPositionsOf turns the ids into row positions of the new adapter, and each
				 // position returned is checked.
				 List<Integer> positions = adapter.getPositionsOf(ValueConverter.toList( ids)); 
				 for (int nPos : positions) {
					 listView.setItemChecked(nPos, true);
					 }
	             }

			@Override
			public void onStop() {
				// The ids are stored before super.onStop. On the next onStart, after the query and
				// adapter are rebuilt, they check the same rows again.
				getIntent().putExtra("ids", listView.getCheckedItemIds());
				super.onStop();
				}
	
	}
