package com.quamemex.alarm;

import android.content.Intent;
import android.database.sqlite.SQLiteConstraintException;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import com.quamemex.Kernel.ListActivity;
import com.quamemex.MyHTC.R;

import java.util.Calendar;

import unnamed.AppSettings;
import unnamed.ExpenseRecord;
import unnamed.IntentCursorUtils;
import unnamed.Limits;
import unnamed.ReminderListItemClickListener;
import unnamed.ReminderListViewBinder;
import unnamed.ReminderNotification;
import unnamed.SelectableCursorAdapter;
import unnamed.SpinnerController;
import unnamed.ValueConverter;
import unnamed.Vehicle;

/**
 * List of reminders for the current vehicle, with today's date and the latest odometer reading in
 * the header.
 */
public class ReminderListActivity extends ListActivity {

	SpinnerController vehicleSpinner;
	TextView curDateView, curOdometerView;
	AppSettings settings;
	Intent intent;	
	private Float currentOdometer;
	private Long currentDate;	
	
	//Создание формы
	 @Override
	 public final void initViews(){
		 setContentView(R.layout.aut_reminder_list);
		 super.initViews();

		 vehicleSpinner = new SpinnerController(findViewById(R.id.spinVehicle));
		 curDateView = (TextView)findViewById(R.id.tvCurDate);
		 curOdometerView = (TextView)findViewById(R.id.tvCurOdometr);
	}
	
	 //Обработчик события смены одного из справочников запригивающих курсор
	 @Override
	 public final void onItemSelected(int senderViewId, Long lookupValue) {
		 
		switch(senderViewId) {
			case R.id.spinVehicle:		
				// The chosen vehicle is saved to settings, so it stays current for other screens
				// and later launches.
				settings.vehicleId = lookupValue;
				AppSettings.save(dbHelper.database, settings);
				//Открываем по новой курсор запросив его переоткрыть на другом фильтре
				this.stopManagingCursor(cursor);
				cursor.close();
				cursor = ReminderNotification.queryByVehicle(dbHelper.database, settings.vehicleId);
				this.adapter.changeCursor(cursor);
				this.updateHeader();
				// Menu items depend on the new cursor contents, so the menu is rebuilt.
				this.invalidateOptionsMenu();
				break;
		
		}
	}
	 
	 //Обновить шапку
	 private void updateHeader() {
		// The header is computed on each refresh; the row binder reads currentDate and
		// currentOdometer through the static getters below.
		currentOdometer = ExpenseRecord.getMaxOdometer(dbHelper.database, settings.vehicleId);
		currentDate = Calendar.getInstance().getTime().getTime();
		curDateView.setText(ValueConverter.formatDate(currentDate, "yyyy/MM/dd"));
		curOdometerView.setText(ValueConverter.formatFloat(currentOdometer, 0));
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
		settings = AppSettings.loadSettings(dbHelper.database);
		intent = this.getIntent();
		// -1 means no vehicle was passed; any other id replaces the stored current vehicle and is
		// saved.
		Long passedIdVehicle = intent.getLongExtra("idVehicle", -1);
		if(passedIdVehicle != -1) {
			settings.vehicleId = passedIdVehicle;
			AppSettings.save(dbHelper.database, settings);
		}
		this.vehicleSpinner.setCursorSource(this, Vehicle.queryCaptions(dbHelper.database), true);
		
		//Загрузить сохраненные настройки
		settings = AppSettings.loadSettings(dbHelper.database);
		this.vehicleSpinner.setPositionById(settings.vehicleId);
		
		this.updateHeader();
		
		// Reminders are filtered by the spinner's selected id, which should match
		// settings.vehicleId.
		cursor = ReminderNotification.queryByVehicle(dbHelper.database, this.vehicleSpinner.getValue());
		startManagingCursor(cursor);
		IntentCursorUtils.logCursor(cursor);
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
		adapter = new SelectableCursorAdapter(this, R.layout.aut_reminder_list_item, this.cursor, from, to);
		// The binder formats the due columns against the header's current date and odometer.
		adapter.setViewBinder(new ReminderListViewBinder(this));
		listView = (ListView)this.findViewById(R.id.lvReminder_list);
		listView.setOnItemClickListener(new ReminderListItemClickListener(this));
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setAdapter(adapter);
	}
	
	 //Формирование меню
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
			//Добавляем динамически пункты меню на форму
			//Пункт добавить			
			MenuItem AddItem = menu.add(Menu.NONE, R.id.btnAdd, Menu.NONE, R.string.opCreate);	
			AddItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			AddItem.setIcon(android.R.drawable.ic_menu_add);	
			
			//Пункт изменить			
			MenuItem EditItem = menu.add(Limits.selectionMenuGroup, R.id.btnEdit, Menu.NONE, R.string.opEdit);	
			//Если есть добавляем 	
			EditItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
			EditItem.setIcon(android.R.drawable.ic_menu_edit);
			
			//Удаление
			MenuItem DelItem = menu.add(Limits.selectionMenuGroup, R.id.btnDelete, Menu.NONE, R.string.opDelete);	
			//Если есть добавляем 	
			DelItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
			DelItem.setIcon(android.R.drawable.ic_menu_delete);			
			
			//Отмена
			MenuItem CancelItem = menu.add(Limits.selectionMenuGroup, R.id.btnCancel, Menu.NONE, R.string.opCancel);	
			CancelItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			CancelItem.setIcon(android.R.drawable.ic_menu_close_clear_cancel);		
			
			// Recalculates the reminders from the records (handled as btnAboutMenu below)
			menu.add(Menu.NONE, R.id.btnAboutMenu, Menu.NONE, R.string.opRecalculate);
			return true;
	}
	
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
   	// True marks the item as handled unless the base class handles it.
   	boolean result = true; //Обозначаем событие обработанным
   	
 		switch(item.getItemId()) {
 		case R.id.btnDelete:
 			// A delete refused by a reference constraint is tried once more by id; no table refers
 			// to AUT_Notification, so the fallback is not expected to run.
 			try {
 				//Удаляем выбранную запись
 				ReminderNotification.deleteById(dbHelper.database, adapter.getSecondary());
 			} catch(SQLiteConstraintException ex) {
 				//Ошибка которую нужно перехватывать такая как нарушение ссылочной целостности
 				ReminderNotification.deleteById(dbHelper.database, adapter.getSecondary().longValue());
 			}
 			cursor.requery();
 			this.invalidateOptionsMenu();
 			break;
 		case R.id.btnAboutMenu:
 			// This item recalculates the stored reminder data; it does not open an about screen.
 			ReminderNotification.syncAll(dbHelper.database);
 			cursor.requery();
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
   		stopManagingCursor(cursor);
   		cursor.close();
   		super.onStop();
   	}

	public static Long getCurrentDate(ReminderListActivity activity) {
		return activity.currentDate;
	}

	public static Float getCurrentOdometer(ReminderListActivity activity) {
		return activity.currentOdometer;
	}

	public static SelectableCursorAdapter getAdapter(ReminderListActivity activity) {
		return activity.adapter;
	}
   	 
}
