package com.quamemex.alarm;

import android.content.Intent;
import android.database.sqlite.SQLiteConstraintException;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.quamemex.Kernel.ListActivity;
import com.quamemex.MyHTC.R;

import java.util.Calendar;

import unnamed.MenuIds;
import unnamed.OdometerCalc;
import unnamed.PickerSpinner;
import unnamed.RecordAdapter;
import unnamed.ReminderItemClickListener;
import unnamed.ReminderStore;
import unnamed.ReminderViewBinder;
import unnamed.SettingsStore;
import unnamed.ValueFormat;
import unnamed.OpenCardParams;
import unnamed.VehicleStore;

/**
 * List of reminders for the current vehicle, with today's date and the latest odometer reading in
 * the header.
 */
public class ReminderListActivity extends ListActivity {

	PickerSpinner vehicleSpinner;
	TextView curDateView, curOdometerView;
	SettingsStore settings;
	Intent intent;	
	private Float currentOdometer;
	private Long currentDate;	
	
	//Создание формы
	 @Override
	 public final void initViews(){
		 setContentView(R.layout.aut_reminder_list);
		 super.initViews();

		 vehicleSpinner = new PickerSpinner(findViewById(R.id.spinVehicle));
		 curDateView = (TextView)findViewById(R.id.tvCurDate);
		 curOdometerView = (TextView)findViewById(R.id.tvCurOdometr);
	}
	
	 //Обработчик события смены одного из справочников запригивающих курсор
	 @Override
	 public final void onLookupChanged(int senderViewId, Long lookupValue) {
		 
		switch(senderViewId) {
			case R.id.spinVehicle:		
				// The chosen vehicle is saved to settings, so it stays current for other screens
				// and later launches.
				settings.idCurrentVehicle = lookupValue;
				SettingsStore.save(dbHelper.database, settings);
				//Открываем по новой курсор запросив его переоткрыть на другом фильтре
				this.stopManagingCursor(cursor);
				cursor.close();
				cursor = ReminderStore.queryByVehicle(dbHelper.database, settings.idCurrentVehicle);
				this.adapter.changeCursor(cursor);
				this.updateHeader();
				// Menu items depend on the new cursor contents, so the menu is rebuilt.
				this.requestMenu(); //Запрос меню
				this.invalidateOptionsMenu();
				break;
		
		}
	}
	 
	 //Обновить шапку
	 private void updateHeader() {
		// The header is computed on each refresh; the row binder reads currentDate and
		// currentOdometer through the static getters below.
		currentOdometer = OdometerCalc.getLastOdometer(dbHelper.database, settings.idCurrentVehicle);
		currentDate = Calendar.getInstance().getTime().getTime();
		curDateView.setText(ValueFormat.formatDate(currentDate, "yyyy/MM/dd"));
		curOdometerView.setText(ValueFormat.formatDecimal(currentOdometer, 0));
	 }
	
	 //События жизненного цикла
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
        cardClass = ReminderCardActivity.class;
    }
	
	@Override
	public void onStart() {
		super.onStart(); //Вызываем onStart
		
		//Загрузка последнего зарегистрированного для данного пользователя автомобиля из сохраненных настроек
		//Берем в качетсве текущего именно его, далее если был передан другой в комманде, меняем _на_него
		settings = SettingsStore.load(dbHelper.database);
		intent = this.getIntent();
		// -1 means no vehicle was passed; any other id replaces the stored current vehicle and is
		// saved.
		Long passedIdVehicle = intent.getLongExtra("idVehicle", -1);
		if(passedIdVehicle != -1) {
			settings.idCurrentVehicle = passedIdVehicle;
			SettingsStore.save(dbHelper.database, settings);
		}
		this.vehicleSpinner.bind(this, VehicleStore.queryAll(dbHelper.database));
		
		//Загрузить сохраненные настройки
		settings = SettingsStore.load(dbHelper.database);
		this.vehicleSpinner.select(settings.idCurrentVehicle);
		
		this.updateHeader();
		
		// Reminders are filtered by the spinner's selected id, which should match
		// settings.idCurrentVehicle.
		cursor = ReminderStore.queryByVehicle(dbHelper.database, this.vehicleSpinner.getSelectedId());
		startManagingCursor(cursor);
		OpenCardParams.logCursor(cursor);
	    //Массив с именами полей
		String[] from = new String [] {// from columns names
				"sHeadLine", 
				"nLastDistExpense",
				"nLastDateExpense",
				"nDuesDist",
				"nDuesDate", 
				"idExpense"
		};
	    //Массив с ID элементов View в которые добавляются выбранные значения
		int[] to  = new int [] { R.id.tvCaption,
								R.id.tvnLastDistExpense,
								R.id.tvnLastDateExpense,
								R.id.tvnDuesDist,
								R.id.tvnDuesDate,
								R.id.tvAutoSign};
		// Создаем адаптер из SimpleCursorAdapter, который подключить представление к базе данных.
		adapter = new RecordAdapter(this, R.layout.aut_reminder_list_item, this.cursor, from, to);
		// The binder formats the due columns against the header's current date and odometer.
		adapter.setViewBinder(new ReminderViewBinder(this));
		listView = (ListView)this.findViewById(R.id.lvReminder_list);
		listView.setOnItemClickListener(new ReminderItemClickListener(this));
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setAdapter(adapter);
	}
	
	 //Формирование меню
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
			//Добавляем динамически пункты меню на форму
			//Пункт добавить			
			MenuItem AddItem = menu.add(MenuIds.groupCreate, R.id.btnAdd, MenuIds.orderCreate, R.string.opCreate);	
			AddItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			AddItem.setIcon(android.R.drawable.ic_menu_add);	
			
			//Пункт изменить			
			MenuItem EditItem = menu.add(MenuIds.groupRecord, R.id.btnEdit, MenuIds.orderEdit, R.string.opEdit);	
			//Если есть добавляем 	
			EditItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
			EditItem.setIcon(android.R.drawable.ic_menu_edit);
			
			//Удаление
			MenuItem DelItem = menu.add(MenuIds.groupRecord, R.id.btnDelete, MenuIds.orderDelete, R.string.opDelete);	
			//Если есть добавляем 	
			DelItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
			DelItem.setIcon(android.R.drawable.ic_menu_delete);			
			
			//Отмена
			MenuItem CancelItem = menu.add(MenuIds.groupCancel, R.id.btnCancel, MenuIds.orderCancel, R.string.opCancel);	
			CancelItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			CancelItem.setIcon(R.drawable.abs__ic_clear);		
			
			return true;
	}
	
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
   	// True marks the item as handled unless the base class handles it.
   	boolean result = true; //Обозначаем событие обработанным
   	
 		switch(item.getItemId()) {
 		case R.id.btnDelete:
 			// A plain delete failing on a reference constraint falls back to a cascading delete of
 			// the reminder and its dependents.
 			try {
 				//Удаляем выбранную запись
 				ReminderStore.delete(dbHelper.database, adapter.getSelectedId());
 			} catch(SQLiteConstraintException ex) {
 				//Ошибка которую нужно перехватывать такая как нарушение ссылочной целостности
 				ReminderStore.deleteCascade(dbHelper.database, adapter.getSelectedId().longValue());
 			}
 			cursor.requery();
 			this.invalidateOptionsMenu();
 			break;
 		case R.id.btnAboutMenu:
 			// This item recalculates the stored reminder data; it does not open an about screen.
 			ReminderStore.recalculate(dbHelper.database);
 			break;
 		default:
   		result = super.onOptionsItemSelected(item);
 		}
  	return result;
 	}
	
   	@Override
   	public void onStop() {
   		vehicleSpinner.close();
   		// Closes the list cursor opened in onStart.
   		cursor.close();
   		super.onStop();
   	}

	public static Long getCurrentDate(ReminderListActivity o) {
		return o.currentDate;
	}

	public static Float getCurrentOdometer(ReminderListActivity o) {
		return o.currentOdometer;
	}

	public static RecordAdapter getReminderAdapter(ReminderListActivity o) {
		return o.adapter;
	}
   	 
}
