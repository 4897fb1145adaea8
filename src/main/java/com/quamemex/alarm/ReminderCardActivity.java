package com.quamemex.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quamemex.Kernel.ClassCardActivity;
import com.quamemex.MyHTC.R;
import com.quamemex.controls.AttrDateTimeView;
import com.quamemex.controls.AttrEditText;

import unnamed.CardHost;
import unnamed.DueDateToggleListener;
import unnamed.DueOdometerToggleListener;
import unnamed.DueOdometerWatcher;
import unnamed.ExpenseKindQuery;
import unnamed.IncomeKindQuery;
import unnamed.OpenCardParams;
import unnamed.PickListener;
import unnamed.PickerSpinner;
import unnamed.ReminderStore;
import unnamed.ServiceKindStore;
import unnamed.ValueFormat;
import unnamed.VehicleStore;

/**
 * Card for editing one reminder. A reminder carries at most one of expense kind, service kind or
 * income kind; the controls for the others are locked once one is set.
 */
public class ReminderCardActivity extends ClassCardActivity implements CardHost, PickListener {
	/**
	 * False while applyObjToInterface pushes values into the controls, so listeners can tell
	 * programmatic changes from user edits; set true again at the end and in onResume.
	 */
	private Boolean ready; //Форма готова к работе
	public ReminderStore reminder;
	
	AttrEditText caption, note, dueOdometer;
	PickerSpinner expenseKindSpinner, serviceKindSpinner, incomeKindSpinner, vehicleSpinner;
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
		dueOdometer.addWatcher(new DueOdometerWatcher(this));
		dueDateTime = (AttrDateTimeView)findViewById(R.id.btndDateTime);
		// Date changes come back through onAttrChanged.
		dueDateTime.setListener(this);
		autoSignView = (TextView)findViewById(R.id.tvAutoSign);

		dueDateCheck = (CheckBox)findViewById(R.id.cbDueData);
		dueDateCheck.setOnCheckedChangeListener(new DueDateToggleListener(this));
		dueOdometerCheck = (CheckBox)findViewById(R.id.cbDueOdometr);
		dueOdometerCheck.setOnCheckedChangeListener(new DueOdometerToggleListener(this));
		
		expenseKindSpinner = new PickerSpinner(findViewById(R.id.spinExpenseKind));
		expenseKindSpinner.spinner.setPickListener((PickListener)this);
		serviceKindSpinner = new PickerSpinner(findViewById(R.id.spinServiceKind));
		serviceKindSpinner.spinner.setPickListener((PickListener)this);
		incomeKindSpinner = new PickerSpinner(findViewById(R.id.spinIncomeKind));
		incomeKindSpinner.spinner.setPickListener((PickListener)this);
		// The vehicle spinner gets no pick listener, so choosing a vehicle does not go through
		// onLookupChanged.
		vehicleSpinner = new PickerSpinner(findViewById(R.id.spinVehicle));
	}
	
	/**
	 * Static accessor for the ready flag, used by helpers that only hold a reference to this card.
	 */
	public static Boolean getReady(ReminderCardActivity o) {
		 return o.ready;
	}
	
	/** Функции назначения компонентам нужного состояния согласно бизнес правилам */
	//Кнопка может быть активней
	@Override
	public final void applyRules() {
		// workFlag is false once the reminder is linked to an expense; then almost every control
		// is locked.
		super.applyRules();
		
		Boolean workFlag = reminder.idExpense == null,
				 hasExpense = (reminder.idExpenseKind != null) && (reminder.idExpenseKind > 0),
				 hasService = (reminder.idServiceKind != null) && (reminder.idServiceKind > 0),
				 hasIncome = (reminder.idIncomeKind != null) && (reminder.idIncomeKind > 0);
		
			// A kind spinner stays enabled only while no other kind is chosen. With idServiceKind
			// = 3, the expense and income spinners turn off and the service spinner stays on so it
			// can be changed.
			expenseKindSpinner.spinner.setEnabled(!hasService & !hasIncome & workFlag);
			serviceKindSpinner.spinner.setEnabled(!hasExpense & !hasIncome & workFlag);
			incomeKindSpinner.spinner.setEnabled(!hasService & !hasExpense & workFlag);
			// The caption is editable only with no kind chosen, because updateFromKinds fills it
			// from the chosen kind.
			caption.setEnabled(!hasService & !hasExpense & !hasIncome & workFlag);
			note.setEnabled(workFlag);
			
			Boolean hasDate = reminder.dueDate != null;		
			dueDateTime.setEnabled(workFlag);
			dueDateCheck.setChecked(hasDate);
			// The due date check box can only clear an existing date; with no date it is unchecked
			// and disabled.
			dueDateCheck.setEnabled(hasDate & workFlag);


			Boolean hasOdometer = reminder.dueOdometer == null ? false : true;		
			dueOdometer.setEnabled(workFlag);
			dueOdometerCheck.setChecked(hasOdometer);
			dueOdometerCheck.setEnabled(hasOdometer & workFlag);
			
			vehicleSpinner.spinner.setEnabled(workFlag);
		}
	
	//Процедура открытия сущности
	@Override
	public final void prepareObject() {		
		super.prepareObject();
		//Выполняем разбор параметров вызова
		openParams = OpenCardParams.parse(getIntent());
		
		//Получаем запись для редактирования
		if(openParams.openType.equals("CardEdit")) {
			// Loads from the database only when reminder is still null, so a reminder already set
			// is kept when this runs again.
			if(this.reminder == null)
				this.reminder = ReminderStore.load(dbHelper.database, openParams.recordId);
		} else { //Получаем пустую запись
			if(this.reminder == null) {
				// A new reminder starts with state 1, no expense link and no due date, and is
				// bound to the current vehicle from settings.
				this.reminder = new ReminderStore();
				this.reminder.state = 1;
				this.reminder.idExpense = null;
				this.reminder.dueDate = null;
				this.reminder.idVehicle = settings.idCurrentVehicle;
			}
		}
	}
	
	//Процедура сохранения сущности
	@Override
	public final boolean saveObject() {
		// An empty caption blocks saving and shows the required-field error; the caption is never
		// null here because applyInterfaceToObj stores a toString result.
		if(super.saveObject())
			if(this.reminder.caption.length() == 0) {
				caption.showError(getString(R.string.attr_requiredmessage)); 
				return false;
			} else {
				ReminderStore.save(dbHelper.database, reminder);
				return true;
			}
			else
				return false;
	}

	//Функция обратного вызова при выборе
	@Override
	public final void onLookupChanged(int senderViewId, Long lookupValue) {
		// Screen edits are copied to the object first, so the refresh after updateFromKinds does
		// not wipe out unsaved input.
		applyInterfaceToObj();
		switch(senderViewId) {
			case R.id.spinExpenseKind:
				this.reminder.idExpenseKind = lookupValue;
				// Recomputes fields that depend on the chosen kind before the screen is refreshed.
				this.reminder.updateFromKinds(dbHelper.database);
				applyObjToInterface();
				break;
			case R.id.spinServiceKind:
				this.reminder.idServiceKind = lookupValue;
				this.reminder.updateFromKinds(dbHelper.database);
				applyObjToInterface();
				break;
			case R.id.spinIncomeKind:
				this.reminder.idIncomeKind = lookupValue;
				this.reminder.updateFromKinds(dbHelper.database);
				applyObjToInterface();
				break;
		}
	}
	
	//Функция обратного вызова при добавлении новой записи в справочник
	@Override
	public final void onAddRecord(int senderViewId) {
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
	public final void onAttrChanged(int senderViewId, Long value) {
		switch(senderViewId) {
			case R.id.btndDateTime:
				// Copies the new date to the object, then reapplies the rules, since whether a
				// date exists decides the check box state.
				applyInterfaceToObj();
				applyRules();
				break;
		}
	}

	//Процедура сохранения состояния сущности
	@Override
	public final void applyInterfaceToObj() {
		//Перенос всех данных с экрана на объект
		reminder.dueOdometer = ValueFormat.parseWhole(dueOdometer.getValue().toString());
		reminder.caption = caption.getValue().toString();
		reminder.note = note.getValue().toString();
		reminder.dueDate = dueDateTime.getValue();	
	}

	//Процедура вывода состояния сущности на экран
	@Override
	public final void applyObjToInterface() 
	{
		ready = false;
		// Here ready is false, so watchers fired by these setValue calls can ignore them.
		dueOdometer.setValue(ValueFormat.formatWhole(reminder.dueOdometer));
		caption.setValue(reminder.caption);
		note.setValue(reminder.note);
		dueDateTime.setValue(reminder.dueDate);
		
		expenseKindSpinner.select(reminder.idExpenseKind);
		this.serviceKindSpinner.select(this.reminder.idServiceKind);
		this.incomeKindSpinner.select(this.reminder.idIncomeKind);
		this.vehicleSpinner.select(this.reminder.idVehicle);
		
		// The auto sign is shown only for reminders linked to an expense.
		autoSignView.setVisibility(reminder.idExpense == null ? View.GONE : View.VISIBLE);
		applyRules();
		ready = true;
	}
	
	//Запись данных при окончании работы со справочником
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
	  // A cancelled kind card returns null data and the reminder is left unchanged.
	  if(data != null) {
		  if (requestCode == requestCodeExpenseKind) { 
			  // getLongExtra returns a primitive long, so if idExpenseKind is null the default is
			  // unboxed and throws NullPointerException when the extra is missing.
			  Long idExpenseKind = data.getLongExtra("idExpenseKind", reminder.idExpenseKind);
			  reminder.idExpenseKind = idExpenseKind;
		  } 
		  if (requestCode == requestCodeServiceKind) { 
			  Long idServiceKind = data.getLongExtra("idServiceKind", reminder.idServiceKind);
			  reminder.idServiceKind = idServiceKind;
		  } 
		  if (requestCode == requestCodeIncomeKind) { 
			  Long idIncomeKind = data.getLongExtra("idIncomeKind", reminder.idIncomeKind);
			  reminder.idIncomeKind = idIncomeKind;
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
		expenseKindSpinner.bind(this, ExpenseKindQuery.query(dbHelper.database, true));
		serviceKindSpinner.bind(this, ServiceKindStore.query(dbHelper.database, true));
		incomeKindSpinner.bind(this, IncomeKindQuery.query(dbHelper.database, true));
		vehicleSpinner.bind(this, VehicleStore.queryAll(dbHelper.database));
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
