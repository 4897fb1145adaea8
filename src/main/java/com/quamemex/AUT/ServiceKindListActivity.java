/*
 * Lists all service kinds with their caption, due months, due distance and an extra column,
 * formatted by ServiceDueBinder. The binder gets the distance unit caption looked up from the
 * "MSRDist" preference, so the cursor and adapter are rebuilt in onStart each time the screen
 * starts. Rows are single-choice, and clicks go to ServiceKindItemClickListener. The delete item
 * removes the selected record, then clears the selection, refreshes the menu and requeries the
 * list.
 */
package com.quamemex.AUT;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteConstraintException;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.view.MenuItem;
import com.quamemex.Kernel.ListActivity;
import com.quamemex.MyHTC.R;

import unnamed.RecordAdapter;
import unnamed.ServiceDueBinder;
import unnamed.ServiceKindItemClickListener;
import unnamed.ServiceKindStore;
import unnamed.UnitsPrefs;

public class ServiceKindListActivity extends ListActivity {
	String distanceUnit;
	
	//Создание формы
	 @Override
	 public final void initViews(){
		 setContentView(R.layout.standart_list);
		 super.initViews();
	}
	
	//События жизненного цикла
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cardClass = ServiceKindCardActivity.class;
    }
	
	@Override
	public void onStart() {
		super.onStart(); //Вызываем onStart
		//Подключаемся к справочному мастеру
		SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		distanceUnit = UnitsPrefs.getUnitCaption(dbHelper.database,sPref.getString("MSRDist", ""));
		
		//Создаем адаптер из SimpleCursorAdapter, который подключить представление к базе данных.
		cursor = ServiceKindStore.queryAll(dbHelper.database);
		startManagingCursor(cursor);
		
	    //Массив с именами полей
		String[] from = new String [] {"sCaption", "nDewMonth", "nDewDistance", "nOr"};                                  	
	    //Массив с ID элементов View в которые добавляются выбранные значения
		int[] to  = new int [] {R.id.tvCaption, R.id.tvnDueMonth, R.id.tvnDueDistance, R.id.tvnOR};	                                
		adapter = new RecordAdapter(this, R.layout.aut_serviceexp_list_item, cursor, from, to);
		adapter.setViewBinder(new ServiceDueBinder(getString(R.string.sMonthReduc), distanceUnit, this.getString(R.string.nOr)));
		listView = (ListView) findViewById(R.id.lvStandart);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setOnItemClickListener(new ServiceKindItemClickListener(this));
		listView.setAdapter(adapter);
		registerForContextMenu(listView);
  }

 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
   	boolean result = true; //Обозначаем событие обработанным   	
 		switch(item.getItemId()) {
   		case R.id.btnDelete:
   			// A record still referenced elsewhere makes the delete fail with a constraint
   			// exception, which is shown as a long toast (1 is Toast.LENGTH_LONG) instead of ending
   			// the activity.
   			try {
   				//Удаляем выбранную запись
   				ServiceKindStore.delete(dbHelper.database, this.adapter.getSelectedId().longValue());
   			} catch(SQLiteConstraintException ex) {
   				//Ошибка которую нужно перехватывать такая как нарушение ссылочной целостности
   				Toast.makeText(this, R.string.record_cantdel, 1).show();
   			}
   			// These steps run after both a successful and a refused delete, so the selection and
   			// the menu always match the requeried rows.
   			this.adapter.clearSelection();
   			this.invalidateOptionsMenu();
   			this.cursor.requery();
   			break;
   		default:
   			result = super.onOptionsItemSelected(item);
 		}
  	return result;
 	}
	
  
  /**
   * Gives code outside the class access to the adapter of the given activity, including its
   * selected id.
   */
  public static RecordAdapter getServiceAdapter(ServiceKindListActivity o) {
		 return o.adapter;
	}
  
}
