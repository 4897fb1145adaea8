package com.quamemex.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.albevel.carmanager.reference.ExpenseKindCardActivity;
import com.albevel.carmanager.reference.IncomeKindCardActivity;
import com.albevel.carmanager.reference.ServiceKindCardActivity;
import com.quamemex.Kernel.ClassCardActivity;
import com.quamemex.MyHTC.R;
import com.quamemex.controls.AttrDateTimeView;
import com.quamemex.controls.AttrEditText;

import unnamed.DateChangeListener;
import unnamed.ExpenseKind;
import unnamed.SpinnerClickListener;
import unnamed.IncomeKind;
import unnamed.IntentCursorUtils;
import unnamed.ReminderDateCheckListener;
import unnamed.ReminderOdometerCheckListener;
import unnamed.ReminderNotification;
import unnamed.ReminderTextWatcher;
import unnamed.ServiceKind;
import unnamed.SpinnerController;
import unnamed.ValueConverter;
import unnamed.Vehicle;

/**
 * Card for editing one reminder. A reminder carries at most one of expense kind, service kind or
 * income kind; the controls for the others are locked once one is set.
 */
public class ReminderCardActivity extends ClassCardActivity implements SpinnerClickListener, DateChangeListener {
	/**
	 * False while objectToControls pushes values into the controls, so listeners can tell
	 * programmatic changes from user edits; set true again at the end and in onResume.
	 */
	private Boolean ready; //Форма готова к работе
	public ReminderNotification reminder;
	
	AttrEditText caption, note, dueOdometer;
	SpinnerController expenseKindSpinner, serviceKindSpinner, incomeKindSpinner, vehicleSpinner;
	CheckBox dueDateCheck, dueOdometerCheck; 
	AttrDateTimeView dueDateTime; 
	TextView autoSignView;
	
	/**
	 * Request codes for kind cards started from the spinners; onActivityResult tells the returned
	 * id apart by these values, so they must stay distinct.
	 */
	static int requestCodeExpenseKind = 1,
			   requestCodeServiceKind = 5,
			   requestCodeIncomeKind = 7,
			   defaultDueOffset = 20;
	
	/** Функции обратного вызова */
	//Создание компонентов формы
	@Override
	public final void initViews() {
		// The layout must be set before super.initViews and the findViewById calls, or every
		// lookup returns null.
		setContentView(R.layout.aut_reminder_card);
		super.initViews();		
		
		caption = (AttrEditText) findViewById(R.id.etsCaption);
		caption.markRequired();
		note = (AttrEditText) findViewById(R.id.etsNote);
		dueOdometer = (AttrEditText)findViewById(R.id.etnDueOdometr);
		// Typing in the due odometer field is reported to the watcher, which gets this card as its
		// host.
		dueOdometer.addWatcher(new ReminderTextWatcher(this));
		dueDateTime = (AttrDateTimeView)findViewById(R.id.btndDateTime);
		// Date changes come back through onDateChanged.
		dueDateTime.setDateChangeListener(this);
		autoSignView = (TextView)findViewById(R.id.tvAutoSign);

		dueDateCheck = (CheckBox)findViewById(R.id.cbDueData);
		dueDateCheck.setOnCheckedChangeListener(new ReminderDateCheckListener(this));
		dueOdometerCheck = (CheckBox)findViewById(R.id.cbDueOdometr);
		dueOdometerCheck.setOnCheckedChangeListener(new ReminderOdometerCheckListener(this));
		
		expenseKindSpinner = new SpinnerController(findViewById(R.id.spinExpenseKind));
		expenseKindSpinner.spinner.setOnSpinnerClickListener(this);
		serviceKindSpinner = new SpinnerController(findViewById(R.id.spinServiceKind));
		serviceKindSpinner.spinner.setOnSpinnerClickListener(this);
		incomeKindSpinner = new SpinnerController(findViewById(R.id.spinIncomeKind));
		incomeKindSpinner.spinner.setOnSpinnerClickListener(this);
		// The vehicle spinner gets no pick listener, so choosing a vehicle does not go through
		// onItemSelected.
		vehicleSpinner = new SpinnerController(findViewById(R.id.spinVehicle));
	}
	
	/**
	 * Static accessor for the ready flag, used by helpers that only hold a reference to this card.
	 */
	public static Boolean isLoaded(ReminderCardActivity activity) {
		 return activity.ready;
	}
	
	/** Функции назначения компонентам нужного состояния согласно бизнес правилам */
	//Кнопка может быть активней
	@Override
	public final void applyRules() {
		// workFlag is false once the reminder is linked to an expense; then almost every control
		// is locked.
		super.applyRules();
		
		Boolean workFlag = reminder.expenseId == null,
				 hasExpense = (reminder.expenseKindId != null) && (reminder.expenseKindId > 0),
				 hasService = (reminder.serviceKindId != null) && (reminder.serviceKindId > 0),
				 hasIncome = (reminder.incomeKindId != null) && (reminder.incomeKindId > 0);
		
			// A kind spinner stays enabled only while no other kind is chosen. With serviceKindId
			// = 3, the expense and income spinners turn off and the service spinner stays on so it
			// can be changed.
			expenseKindSpinner.spinner.setEnabled(!hasService & !hasIncome & workFlag);
			serviceKindSpinner.spinner.setEnabled(!hasExpense & !hasIncome & workFlag);
			incomeKindSpinner.spinner.setEnabled(!hasService & !hasExpense & workFlag);
			// The caption is editable only with no kind chosen, because resolveCaption fills it
			// from the chosen kind.
			caption.setEnabled(!hasService & !hasExpense & !hasIncome & workFlag);
			note.setEnabled(workFlag);
			
			Boolean hasDate = reminder.dateDue != null;		
			dueDateTime.setEnabled(workFlag);
			dueDateCheck.setChecked(hasDate);
			// The due date check box can only clear an existing date; with no date it is unchecked
			// and disabled.
			dueDateCheck.setEnabled(hasDate & workFlag);


			Boolean hasOdometer = reminder.odometerDue != null;		
			dueOdometer.setEnabled(workFlag);
			dueOdometerCheck.setChecked(hasOdometer);
			dueOdometerCheck.setEnabled(hasOdometer & workFlag);
			
			vehicleSpinner.spinner.setEnabled(workFlag);
		}
	
	//Процедура открытия сущности
	@Override
	public final void loadData() {		
		super.loadData();
		//Выполняем разбор параметров вызова
		cardParams = IntentCursorUtils.parseCardIntent(getIntent());
		
		//Получаем запись для редактирования
		if(cardParams.cardOpenType.equals("CardEdit")) {
			// Loads from the database only when reminder is still null, so a reminder already set
			// is kept when this runs again.
			if(this.reminder == null)
				this.reminder = ReminderNotification.loadNotification(dbHelper.database, cardParams.itemId);
		} else { //Получаем пустую запись
			if(this.reminder == null) {
				// A new reminder starts as manual, with no expense link and no due date, and is
				// bound to the current vehicle from settings.
				this.reminder = new ReminderNotification();
				this.reminder.manual = 1;
				this.reminder.expenseId = null;
				this.reminder.dateDue = null;
				this.reminder.vehicleId = settings.vehicleId;
			}
		}
	}
	
	//Процедура сохранения сущности
	@Override
	public final boolean saveData() {
		// An empty caption blocks saving and shows the required-field error; the caption is never
		// null here because controlsToObject stores a toString result.
		if(super.saveData())
			if(this.reminder.caption.length() == 0) {
				caption.setError(getString(R.string.attr_requiredmessage)); 
				return false;
			} else {
				ReminderNotification.saveNotification(dbHelper.database, reminder);
				return true;
			}
			else
				return false;
	}

	//Функция обратного вызова при выборе
	@Override
	public final void onItemSelected(int senderViewId, Long lookupValue) {
		// Screen edits are copied to the object first, so the refresh after resolveCaption does
		// not wipe out unsaved input.
		controlsToObject();
		switch(senderViewId) {
			case R.id.spinExpenseKind:
				this.reminder.expenseKindId = lookupValue;
				// Recomputes fields that depend on the chosen kind before the screen is refreshed.
				this.reminder.resolveCaption(dbHelper.database);
				objectToControls();
				break;
			case R.id.spinServiceKind:
				this.reminder.serviceKindId = lookupValue;
				this.reminder.resolveCaption(dbHelper.database);
				objectToControls();
				break;
			case R.id.spinIncomeKind:
				this.reminder.incomeKindId = lookupValue;
				this.reminder.resolveCaption(dbHelper.database);
				objectToControls();
				break;
		}
	}
	
	//Функция обратного вызова при добавлении новой записи в справочник
	@Override
	public final void onSpinnerClicked(int senderViewId) {
		switch(senderViewId) {
			case R.id.spinExpenseKind:
				// The new kind card opens in insert mode; the new id comes back through
				// onActivityResult.
				Intent expenseKindIntent = new Intent(this, ExpenseKindCardActivity.class);
				expenseKindIntent.putExtra("CardOpenType", "CardInsert");
				startActivityForResult(expenseKindIntent, requestCodeExpenseKind); 
				break;
			case R.id.spinServiceKind:
				Intent serviceKindIntent = new Intent(this, ServiceKindCardActivity.class);
				serviceKindIntent.putExtra("CardOpenType", "CardInsert");
				startActivityForResult(serviceKindIntent, requestCodeServiceKind);
				break;
			case R.id.spinIncomeKind:
				Intent incomeKindIntent = new Intent(this, IncomeKindCardActivity.class);
				incomeKindIntent.putExtra("CardOpenType", "CardInsert");
				startActivityForResult(incomeKindIntent, requestCodeIncomeKind);
				break;
		}
	}

	//Функция обратного вызова при изменении значения даты
	@Override
	public final void onDateChanged(int senderViewId, Long value) {
		switch(senderViewId) {
			case R.id.btndDateTime:
				// Copies the new date to the object, then reapplies the rules, since whether a
				// date exists decides the check box state.
				controlsToObject();
				applyRules();
				break;
		}
	}

	//Процедура сохранения состояния сущности
	@Override
	public final void controlsToObject() {
		//Перенос всех данных с экрана на объект
		reminder.odometerDue = ValueConverter.parseLong(dueOdometer.getValue().toString());
		reminder.caption = caption.getValue().toString();
		reminder.note = note.getValue().toString();
		reminder.dateDue = dueDateTime.getValue();	
		reminder.vehicleId = vehicleSpinner.getValue();
	}

	//Процедура вывода состояния сущности на экран
	@Override
	public final void objectToControls() 
	{
		ready = false;
		// Here ready is false, so watchers fired by these setValue calls can ignore them.
		dueOdometer.setValue(ValueConverter.longToString(reminder.odometerDue));
		caption.setValue(reminder.caption);
		note.setValue(reminder.note);
		dueDateTime.setValue(reminder.dateDue);
		
		expenseKindSpinner.setPositionById(reminder.expenseKindId);
		this.serviceKindSpinner.setPositionById(this.reminder.serviceKindId);
		this.incomeKindSpinner.setPositionById(this.reminder.incomeKindId);
		this.vehicleSpinner.setPositionById(this.reminder.vehicleId);
		
		// The auto sign is shown only for reminders linked to an expense.
		autoSignView.setVisibility(reminder.expenseId == null ? View.GONE : View.VISIBLE);
		applyRules();
		ready = true;
	}
	
	//Запись данных при окончании работы со справочником
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
	  // A cancelled kind card returns null data and the reminder is left unchanged.
	  if(data != null) {
		  if (requestCode == requestCodeExpenseKind) { 
			  // A missing extra keeps the kind; the kind may be null (no kind yet), which
			  // getLongExtra's primitive default could not hold.
			  Long idExpenseKind = data.hasExtra("idExpenseKind") ? data.getLongExtra("idExpenseKind", 0) : reminder.expenseKindId;
			  reminder.expenseKindId = idExpenseKind;
		  } 
		  if (requestCode == requestCodeServiceKind) { 
			  Long idServiceKind = data.hasExtra("idServiceKind") ? data.getLongExtra("idServiceKind", 0) : reminder.serviceKindId;
			  reminder.serviceKindId = idServiceKind;
		  } 
		  if (requestCode == requestCodeIncomeKind) { 
			  Long idIncomeKind = data.hasExtra("idIncomeKind") ? data.getLongExtra("idIncomeKind", 0) : reminder.incomeKindId;
			  reminder.incomeKindId = idIncomeKind;
		  }
	  }
	} 

    /** События жизненного цикла */
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
    	super.onStart(); //Вызываем onStart
    	
    	//Добавляем вспомогательные данные
		expenseKindSpinner.setCursorSource(this, ExpenseKind.queryHeadlines(dbHelper.database, true), true);
		serviceKindSpinner.setCursorSource(this, ServiceKind.queryForSpinner(dbHelper.database, true), true);
		incomeKindSpinner.setCursorSource(this, IncomeKind.queryForSpinner(dbHelper.database, true), true);
		vehicleSpinner.setCursorSource(this, Vehicle.queryCaptions(dbHelper.database), false);
	}
	
    @Override
    public void onResume() {
    	super.onResume();
    	ready = true;
    }
	
    @Override
    public void onStop() {
    	// Closes the spinner cursors opened in onStart before the activity stops.
    	serviceKindSpinner.close();
    	expenseKindSpinner.close();
    	incomeKindSpinner.close();
    	vehicleSpinner.close();
    	super.onStop();
    }
}
