/*
 * Shows every service kind as a checkable list, with the rows whose ids came in the "ids" extra
 * already checked, and sends the checked ids back as a long array under "ids" when the choose item
 * is pressed. onStop writes the current checks into the activity's own intent, and onStart reads
 * them again from there, so the choice survives a stop and restart. Items other than choose go to
 * the base ListActivity.
 */
package com.quamemex.AUT;

import android.content.Intent;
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

import unnamed.Limits;
import unnamed.SelectableCursorAdapter;
import unnamed.ServiceKind;
import unnamed.ValueConverter;

public class ServiceKindChooseActivity extends ListActivity {
	
	
	
	//Создание формы
	 @Override
	 public final void initViews(){
		 setContentView(R.layout.standart_choose_list);
		 TextView header = (TextView)findViewById(R.id.tvListHeader);		 
		 header.setText(this.getString(R.string.sHeaderChoose));		 
		 super.initViews();
	}
	
	//События жизненного цикла
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base ListActivity receives ServiceKindCardActivity as its card class.
        cardClass = ServiceKindCardActivity.class;
    }
	
	@Override
	public void onStart() {		
		super.onStart(); //Вызываем onStart
		// onStart runs on every return to the screen, so the cursor from the previous start is
		// released and closed before a fresh one replaces it.
		if (cursor != null) { stopManagingCursor(cursor); cursor.close(); }
		cursor = ServiceKind.queryForSpinner(dbHelper.database, false);
		startManagingCursor(cursor);
		
		//массив имен столбцов
		String[] attrs = new String[] { //From columns names
				"sHeadLine"
				};
				
		//массив ID TextViews, в которые будет вставлены данные
		int[] views = new int[] {
			android.R.id.text1
		};
		adapter = new SelectableCursorAdapter(this, android.R.layout.simple_list_item_multiple_choice, cursor, attrs, views);
		listView = (ListView)this.findViewById(R.id.lvMain);
    	//Определяем вид для элементов списка
    	listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);   	
    	listView.setAdapter(adapter);
    	//Получаем параметры вызова
    	Intent intent = this.getIntent();
		// The incoming ids (after a stop, the rows checked then: onStop) are turned into list
		// positions and checked, so the earlier choice is shown again.
		long idsServiceKinds[] = intent.getLongArrayExtra("ids");
		//Выделяем на списке выбранные данные
		List<Integer> targetlist = adapter.getPositionsOf(ValueConverter.toList(idsServiceKinds));
		for (Integer i : targetlist) {
			listView.setItemChecked(i, true);
		}		
    }

	@Override
	public void onStop() {
		// Saved before super.onStop, while the list still holds its checks, into the same intent
		// that onStart reads.
		getIntent().putExtra("ids", listView.getCheckedItemIds());
		super.onStop();
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		//Добавляем динамически пункты меню на форму
		//Пункт выбрать			
		MenuItem ChooseItem = menu.add(Limits.chooseMenuGroup, R.id.btnChoose, Limits.chooseMenuOrder, R.string.opSetAs);	
		ChooseItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		ChooseItem.setIcon(android.R.drawable.ic_menu_set_as);
		
		//Пункт добавить			
		MenuItem AddItem = menu.add(Limits.addMenuGroup, R.id.btnAdd, Limits.addMenuOrder, R.string.opCreate);	
		AddItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		AddItem.setIcon(android.R.drawable.ic_menu_add);	
		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
  	boolean result = true;
		switch(item.getItemId()) {
    	case R.id.btnChoose:
    		// The sparse array can keep positions that were checked and then unchecked, with the
    		// value false. For example, checking rows 0 and 2 and then unchecking row 0 gives {0:
    		// false, 2: true}, so only row 2's id is returned.
    		SparseBooleanArray checked = listView.getCheckedItemPositions();
    		List<Long> serviceKindsIds = new ArrayList<Long>();
    		for(int i = 0; i < checked.size(); i++) {
    			int position = checked.keyAt(i);
    			if(checked.get(position)) {
    				serviceKindsIds.add(adapter.getItemId(position));
    			}
    		}     
    		long[] retIdServiceKinds = ValueConverter.toLongArray(serviceKindsIds);
    		Intent intent = new Intent();
    		intent.putExtra("ids", retIdServiceKinds);
    		setResult(RESULT_OK, intent);
    		finish();
    		break;
    	default: result = super.onOptionsItemSelected(item);
		}
  	return result;
	}
	
}
