/*
 * Shows every expense record of the chosen vehicle and period (fill-ups, services, expenses,
 * incomes and waypoints) in a list, with a sort-order toggle and a filter card. onStart reads
 * preferences, labels, settings, units and the period, opens the query cursor, and builds the
 * adapter with this activity as its view binder, so bind formats each row. Each change follows the
 * same steps: save the new setting, stop managing and close the old cursor, re-run
 * queryExpenseList with vehicleId, ascending, filter and period, then pass the new cursor to
 * adapter.changeCursor. The options menu opens the add screens, or edits or deletes the selected
 * record; onStop releases the cursor and both spinners.
 */
package com.quamemex.AUT;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;

import com.quamemex.Kernel.ListActivity;
import com.quamemex.MyHTC.R;
import com.quamemex.application.AppGTT;

import unnamed.AllExpenseItemClickListener;
import unnamed.AppSettings;
import unnamed.Card;
import unnamed.CardSelectionListener;
import unnamed.DateRange;
import unnamed.ExpenseListAdapter;
import unnamed.ExpenseRecord;
import unnamed.ExpenseRowHolder;
import unnamed.ExpenseServiceDetail;
import unnamed.Limits;
import unnamed.MeasureItem;
import unnamed.ReminderNotification;
import unnamed.SelectableCursorAdapter;
import unnamed.SpinnerController;
import unnamed.ValueConverter;
import unnamed.ViewBinder;
import unnamed.Vehicle;

public  class AllExpenseListActivity extends ListActivity implements CardSelectionListener, ViewBinder {
	/**
	 * Preference key for the sort direction; onStart reads it with a default of true, and the
	 * order button writes it.
	 */
	static String orderKey = "ListSelectionOrderAscending";
	ListView listView;
	/**
	 * The cursor now bound to the adapter; every requery path stops managing it and closes it
	 * before it is replaced.
	 */
	Cursor cursor;
	
	/**
	 * Boxed and null until onStart reads the preference, so updateSettings and onClick rely on
	 * onStart having run first.
	 */
	Boolean ascending;
	/**
	 * Created empty in onCreate and replaced by the card given to onCardSelected; its isActive
	 * flag picks the filter button icon.
	 */
	Card filter;
	/**
	 * Built from settings.periodId in onStart and on each period spinner change; it is passed to
	 * every query.
	 */
	DateRange period;
	SharedPreferences prefs;
	Button orderButton;
	Button filterButton;
	AppSettings settings;
	/**
	 * Read from the "MSRMoney" preference with an empty default and appended to each row's total
	 * sum.
	 */
	String moneyUnit;
	/**
	 * Filled by loadUnits from the current vehicle's measures; bind appends it to the odometer
	 * text and the volume text.
	 */
	String distanceUnit;
	String volumeUnit;
	Drawable arrowUpDrawable;
	Drawable arrowDownDrawable;
	SpinnerController vehicleSpinner;
	SpinnerController periodSpinner;
	/**
	 * Loaded from string resources in onStart; bind puts these at the start of each row caption.
	 */
	String fillUpLabel;
	String serviceLabel;
	String expenseLabel;
	String incomeLabel;
	String waypointLabel;
	String tankLabel;

    /**
     * Reloads settings from the database, moves both spinners to the stored ids, draws the arrow
     * for the current order and refreshes the filter icon; it does not requery, so callers do that
     * themselves.
     */
    private void updateSettings() {
		settings = AppSettings.loadSettings(dbHelper.database);
		
		vehicleSpinner.setPositionById(settings.vehicleId);
		periodSpinner.setPositionById(settings.periodId);
		if (ascending) orderButton.setBackgroundDrawable(arrowUpDrawable);
		else orderButton.setBackgroundDrawable(arrowDownDrawable);
		updateFilterButton();
	}
	
	private void updateFilterButton() {
		Integer resource = filter.isActive?R.drawable.filter_set:R.drawable.filter;
		filterButton.setBackgroundResource(resource);
	}
	
	/**
	 * Returns the activity's adapter field, which onStart replaces with a new ExpenseListAdapter
	 * each time the activity starts.
	 */
	public static SelectableCursorAdapter getAdapter(AllExpenseListActivity activity) {
		return activity.adapter;
	}
	
	/**
	 * Needs settings to be loaded already; it must run before rows are bound, or bind will show
	 * the units of the previous vehicle.
	 */
	private void loadUnits(){
		Vehicle vehicle  =  Vehicle.load(dbHelper.database, settings.vehicleId);
		
		distanceUnit = MeasureItem.getShortNameById(dbHelper.database, vehicle.distanceMeasureId);
		volumeUnit = MeasureItem.getShortNameById(dbHelper.database, vehicle.volumeMeasureId);
	}
	@Override
	public final void onItemSelected(int viewId, Long selectedItemId) {
		switch (viewId) {
		case R.id.spinVehicle:
			settings.vehicleId = selectedItemId;
			AppSettings.save(dbHelper.database,settings);
			loadUnits();
			
			// The cursor stops being managed before it is closed, so the activity's lifecycle does
			// not later touch a closed cursor.
			this.stopManagingCursor(cursor);
			cursor.close();
			cursor = ExpenseRecord.queryExpenseList(dbHelper.database,
					settings.vehicleId, ascending,filter, period);
			adapter.changeCursor(cursor);
			onVehicleChanged();

			break;
		case R.id.spinPeriod:
			settings.periodId = selectedItemId;
			AppSettings.save(dbHelper.database,settings);
			this.stopManagingCursor(cursor);
			cursor.close();
			period = DateRange.create(dbHelper.database,
					settings.periodId);

			cursor = ExpenseRecord.queryExpenseList(dbHelper.database,
					settings.vehicleId, ascending,filter, period);
			adapter.changeCursor(cursor);
			break;
		default:
			break;
		}
		
	}
	
	@Override
	public final void bind(Object holder, Cursor cursor) {
		ExpenseRowHolder holder0 = (ExpenseRowHolder) holder;

		Long date = cursor.getLong(cursor
				.getColumnIndexOrThrow("dDateTime"));

		holder0.dateTime.setText(ValueConverter.formatDate(date, "kk:mm"));
		holder0.dateMonth.setText(ValueConverter.formatDate(date, "yyyy/MM"));
		holder0.dateNumber.setText(ValueConverter.formatDate(date, "dd"));

		Integer fullFillUp = cursor.getInt(cursor
				.getColumnIndexOrThrow("bFullFillUp"));
		Integer fullFillUp2 = cursor.getInt(cursor
				.getColumnIndexOrThrow("bFullFillUp2"));
		Integer isSecondTankEnabled = cursor.getInt(cursor
				.getColumnIndexOrThrow("bSecondTankEnabled"));
		
		float nVolume1 = cursor.getFloat(cursor
				.getColumnIndexOrThrow("nVolume"));
		float nVolume2 = cursor.getFloat(cursor
				.getColumnIndexOrThrow("nVolume2"));
		String type = cursor.getString(cursor
				.getColumnIndexOrThrow("sType"));
		// sType picks the icon. A type not listed here leaves the icon as it was.
		if (type.contentEquals("FUEL"))
			holder0.icon.setImageResource(R.drawable.ic_menu_fuel);
		else if (type.contentEquals("SERVICE"))
			holder0.icon.setImageResource(R.drawable.ic_menu_service);
		else if (type.contentEquals("EXPENSE"))
			holder0.icon.setImageResource(R.drawable.ic_expense);
		else if (type.contentEquals("INCOME"))
			holder0.icon.setImageResource(R.drawable.ic_menu_income);
		else if (type.contentEquals("FUELMARK"))
			holder0.icon.setImageResource(R.drawable.ic_waypoint);

		// Fuel rows show tank gauges. With a second tank, each gauge is full when its full-fill
		// flag is 1, half when its volume is above 0, and empty otherwise; e.g. bFullFillUp 0 with
		// nVolume 12.5 gives half, and bFullFillUp2 0 with nVolume2 0 gives empty. With one tank,
		// only the first gauge stays visible, showing full or half. Other row types hide both
		// gauges.
		if (type.contentEquals("FUEL")) {

			// Заполнение полного бака
			holder0.fuelFullIcon.setVisibility(View.VISIBLE);
			if (isSecondTankEnabled == 1) {
				holder0.fuelFullIcon.setVisibility(View.VISIBLE);
				holder0.fuelHalfFullIcon.setVisibility(View.VISIBLE);
				if (fullFillUp == 1)
					holder0.fuelFullIcon.setBackgroundDrawable(holder0.fuelFullDrawable);
				else if (nVolume1 > 0) {
					holder0.fuelFullIcon.setBackgroundDrawable(holder0.fuelHalfFullDrawable);
				} else
					holder0.fuelFullIcon.setBackgroundDrawable(holder0.fuelEmptyDrawable);

				if (fullFillUp2 == 1)
					holder0.fuelHalfFullIcon.setBackgroundDrawable(holder0.fuelFullDrawable);
				else if (nVolume2 > 0) {
					holder0.fuelHalfFullIcon.setBackgroundDrawable(holder0.fuelHalfFullDrawable);
				} else
					holder0.fuelHalfFullIcon.setBackgroundDrawable(holder0.fuelEmptyDrawable);

			} else {
				holder0.fuelHalfFullIcon.setVisibility(View.VISIBLE);
				if (fullFillUp == 1)
					holder0.fuelFullIcon.setBackgroundDrawable(holder0.fuelFullDrawable);
				else
					holder0.fuelFullIcon.setBackgroundDrawable(holder0.fuelHalfFullDrawable);
				holder0.fuelHalfFullIcon.setVisibility(View.GONE);
			}
		} else {
			holder0.fuelFullIcon.setVisibility(View.GONE);
			holder0.fuelHalfFullIcon.setVisibility(View.GONE);
		}

		// The odometer value is shown as stored plus the distance unit, e.g. "35000" and "km" give
		// "35000 km".
		String odometr = cursor.getString(cursor
				.getColumnIndexOrThrow("nOdometr"));
		holder0.odometer.setText(odometr + " " + distanceUnit);
		String summ;
		// Waypoint rows show no total; every other type shows nTotalSum followed by a space and
		// the money unit.
		if (type.contentEquals("FUELMARK"))
			holder0.totalSum.setText("");
		else {
			summ = cursor.getString(cursor
					.getColumnIndexOrThrow("nTotalSum"));
			holder0.totalSum.setText(summ + " " + moneyUnit);
		}

		// A null caption becomes empty so the string joins below never print "null". For fuel rows
		// this column is used as the first tank's volume.
		String sDescription = cursor.getString(cursor
				.getColumnIndexOrThrow("sCaption"));
		if (sDescription == null)
			sDescription = "";
		
		String captionString = "";
		// FUELMARK is tested first because it also starts with "FUEL"; only real fill-ups reach
		// the startsWith branch.
		if (type.contains("FUELMARK"))
			captionString = waypointLabel;
		else if (type.startsWith("FUEL")) {
			
			if (isSecondTankEnabled == 1) {
				String nVolume2String = cursor.getString(cursor
						.getColumnIndexOrThrow("nVolume2"));
				
				// Each tank adds its own line, made of a line separator, the tank label, the tank
				// number, the volume and the unit. A tank whose text is exactly "0" is left out,
				// so sCaption "30" and nVolume2 "0" give only the line for tank 1.
				String tank1String = sDescription.contentEquals("0")?"":System.getProperty("line.separator")+ tankLabel+"\u21161 "+ sDescription + volumeUnit;
				String tank2String =  nVolume2String.contentEquals("0")?"":System.getProperty("line.separator")+ tankLabel+"\u21162 "+ nVolume2String + volumeUnit;
				captionString = fillUpLabel + tank1String + tank2String;
				
			} else {
				// One tank: label, a space, then the volume and unit with no space between, e.g.
				// "30" and "L" give "label 30L".
				captionString = fillUpLabel + " " + sDescription;
				captionString += volumeUnit;
			}
		} else if (type.contains("SERVICE"))
			captionString = serviceLabel + " " + sDescription;
		else if (type.contains("EXPENSE"))
			captionString = expenseLabel + " " + sDescription;
		else if (type.contains("INCOME"))
			captionString = incomeLabel + " " + sDescription;
		holder0.caption.setText(captionString);

		String sNote = cursor.getString(cursor
				.getColumnIndexOrThrow("sNote"));

		holder0.note.setText(sNote);
	}

	@Override
	public final void onCardSelected(Card sender) {
		filter = sender;
		
		this.stopManagingCursor(cursor);
		cursor.close();
		cursor = ExpenseRecord.queryExpenseList(dbHelper.database,
				settings.vehicleId, ascending,filter, period);
		adapter.changeCursor(cursor);
		updateFilterButton();
		
	}
	
	@Override
	public final void initViews() {
		// The layout is set first so the findViewById calls below find their views in this layout.
		setContentView(R.layout.aut_all_expense_list);
		super.initViews();
		orderButton = (Button) findViewById(R.id.btnOrder);
		orderButton.setOnClickListener(this);
		
		filterButton = (Button) findViewById(R.id.btnFilter);
		filterButton.setOnClickListener(this);
		//Спиннер транспорта
		vehicleSpinner = new SpinnerController(findViewById(R.id.spinVehicle)) ;
		periodSpinner = new SpinnerController(findViewById(R.id.spinPeriod)) ;
	}
	
	public void onClick(View v) {
		// The base class handles the click first. The order toggle flips the direction, saves it
		// with commit, redraws the arrow through updateSettings and then requeries in the new
		// order.
		super.onClick(v);
		switch(v.getId()) {
		case R.id.btnOrder:
			ascending = !ascending;
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(orderKey, ascending);
			editor.commit();
			updateSettings();
			this.stopManagingCursor(cursor);
			cursor.close();
			cursor = ExpenseRecord.queryExpenseList(dbHelper.database,
					settings.vehicleId, ascending,filter, period);
			adapter.changeCursor(cursor);
			break;
		case R.id.btnFilter:
			// Opens the filter dialog with the current filter and registers this activity, so the
			// chosen card comes back through onCardSelected.
			AUT_ExpenseFilterFragment fragment = AUT_ExpenseFilterFragment.newInstance(filter);
			fragment.setListener(this);
			fragment.show(getSupportFragmentManager(), "dialog");
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initNavDrawer();
		
		setTitles(this.getString(R.string.app_name), this.getString(R.string.All_Expense));
		// The filter is created here rather than in onStart, so it is kept across stop and start
		// cycles.
		filter = new Card();
		
		arrowUpDrawable = getResources().getDrawable(R.drawable.ic_arrow_up);
		// The down arrow is the up arrow rotated by 180 degrees
		Bitmap rotatedBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.ic_arrow_up);
		Matrix matrix = new Matrix();
		matrix.postRotate(180);
		// The up-arrow bitmap is rotated 180 degrees with filtering to make the down arrow, so
		// only one image resource is needed.
		rotatedBitmap = Bitmap.createBitmap(rotatedBitmap,0, 0, rotatedBitmap.getWidth(), rotatedBitmap.getHeight(),matrix, true);
		arrowDownDrawable = new BitmapDrawable(getResources(), rotatedBitmap);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// The base menu is built first; its generic add item is removed and replaced by five typed
		// create items, each shown as an action when there is room.
		menu.removeItem(R.id.btnAdd);
		// Create and add new menu items.
		MenuItem fillUpItem = menu.add(Limits.addMenuGroup, R.id.btnCreateFillUp, Limits.MENU_ORDER,
				R.string.CreateFillUp);
		MenuItemCompat.setShowAsAction(fillUpItem,
				MenuItem.SHOW_AS_ACTION_IF_ROOM);
		fillUpItem.setIcon(R.drawable.ic_menu_fuel);
		MenuItem serviceItem = menu.add(Limits.addMenuGroup, R.id.btnCreateService, Limits.MENU_ORDER,
				R.string.CreateService);
		MenuItemCompat.setShowAsAction(serviceItem,
				MenuItem.SHOW_AS_ACTION_IF_ROOM);
		serviceItem.setIcon(R.drawable.ic_menu_service);
		MenuItem expenseItem = menu.add(Limits.addMenuGroup, R.id.btnCreateExpense, Limits.MENU_ORDER,
				R.string.CreateExpense);
		MenuItemCompat.setShowAsAction(expenseItem, 
				MenuItem.SHOW_AS_ACTION_IF_ROOM);
		expenseItem.setIcon(R.drawable.ic_expense);
		MenuItem incomeItem = menu.add(Limits.addMenuGroup, R.id.btnCreateIncome, Limits.MENU_ORDER,
				R.string.CreateIncome);
		MenuItemCompat.setShowAsAction(incomeItem,
				MenuItem.SHOW_AS_ACTION_IF_ROOM);
		incomeItem.setIcon(R.drawable.ic_menu_income);
		MenuItem fuelMarkItem = menu.add(Limits.addMenuGroup, R.id.btnCreateFuelMark, Limits.MENU_ORDER,
				R.string.CreateFuelMark);
		MenuItemCompat.setShowAsAction(fuelMarkItem,
				MenuItem.SHOW_AS_ACTION_IF_ROOM);
		fuelMarkItem.setIcon(R.drawable.ic_waypoint);
		
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		Intent intent;
		// Each create item opens its add screen. btnAll_Expense runs the service-expense
		// migration. A NullPointerException raised by any branch is passed to
		// AppGTT.handleException, and the item then goes to the base handler.
		try {
			switch (item.getItemId()) {
			case R.id.btnCreateIncome:
				intent = new Intent(AllExpenseListActivity.this,
						IncomeAddCardActivity.class);
				startActivity(intent);
				break;
			case R.id.btnCreateFuelMark:
				intent = new Intent(AllExpenseListActivity.this,
						FuelMarkAddCardActivity.class);
				startActivity(intent);
				break;
			case R.id.btnCreateFillUp:
				intent = new Intent(AllExpenseListActivity.this,
						FillUpCardActivity.class);
				startActivity(intent);
				break;
			case R.id.btnCreateService:
				intent = new Intent(AllExpenseListActivity.this,
						ServiceAddCardActivity.class);
				startActivity(intent);
				break;
			case R.id.btnCreateExpense:
				intent = new Intent(AllExpenseListActivity.this,
						ExpenseAddCardActivity.class);
				startActivity(intent);
				break;
			case R.id.btnAll_Expense:
				ExpenseServiceDetail.migrateServiceExpenses(dbHelper.database);
				return true;
			
			case R.id.btnDelete:
				// The record is read before it is deleted because the reminder sync needs its data
				// after the row is gone; the selection is then cleared, the menu redrawn and the
				// cursor requeried.
				ExpenseRecord er = ExpenseRecord.getById(dbHelper.database, adapter.getSecondary());
				
				ExpenseRecord.deleteById(dbHelper.database, adapter.getSecondary());
				ReminderNotification.syncRecordByType(dbHelper.database, er);
				
				adapter.clearSelection();
				supportInvalidateOptionsMenu(); 
				cursor.requery();
				return true;
			case R.id.btnEdit:

				er = ExpenseRecord.getById(dbHelper.database,
						adapter.getSecondary());
				// The edit screen is chosen by the record type, with the fill-up screen as the
				// fallback, and is opened in edit mode for the selected id.
				if (er.type.equals("FUEL"))
					launchIntent = new Intent(this,//какой из этих активити фокус вернет в список всех событий?
							FillUpCardActivity.class);

				if (er.type.equals("FUELMARK"))
					launchIntent = new Intent(this,
							FuelMarkAddCardActivity.class);
				else if (er.type.equals("SERVICE"))
					launchIntent = new Intent(this, ServiceAddCardActivity.class);
				else if (er.type.equals("EXPENSE"))
					launchIntent = new Intent(this, ExpenseAddCardActivity.class);
				else if (er.type.equals("INCOME"))
					launchIntent = new Intent(this, IncomeAddCardActivity.class);
				else
					launchIntent = new Intent(this, FillUpCardActivity.class);

				// The target screen reads CardOpenType "CardEdit" and IDItem, the selected
				// record's id.
				launchIntent.putExtra("CardOpenType",
						"CardEdit");
				launchIntent.putExtra("IDItem", adapter.getSecondary());
				startActivity(launchIntent);

				return true;
			}
		} catch (NullPointerException ne) {
			AppGTT.handleException(ne, false);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// Returning true keeps the menu shown whatever the base class decides.
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();

		prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		moneyUnit = prefs.getString("MSRMoney", "");
		ascending = prefs.getBoolean(orderKey, true);
		
		fillUpLabel = getResources().getString(R.string.recFillUp);
		waypointLabel = getResources().getString(R.string.Waypoint);
		serviceLabel = getResources().getString(R.string.recService);
		expenseLabel = getResources().getString(R.string.recExpense);
		incomeLabel = getResources().getString(R.string.Income);
		tankLabel = getResources().getString(R.string.Tank);
		
		settings =  AppSettings.loadSettings(dbHelper.database);
		loadUnits();
		
		period = DateRange.create(dbHelper.database,
				settings.periodId);

		cursor = ExpenseRecord.queryExpenseList(dbHelper.database,
				settings.vehicleId, ascending,filter, period);
		
		//или использовать loader когтрый работает в фоновом режиме 
		startManagingCursor(cursor);
		// This array and listItemViewResIds pair up by index, so both must keep the same length
		// and order.
		String[] cursorColumns = {"sType","sCaption","dDateTime",
				"dDateTime","dDateTime",
				"nTotalSum","nOdometr","sNote"};
		
		int[] listItemViewResIds = new int[]{R.id.ivIcon,R.id.tvCaption,R.id.tvdDateTime,R.id.tvdDateMonth,R.id.tvdDateNumber,
		R.id.tvnTotalSum, R.id.tvnOdometr, R.id.tvsNote};
		
        adapter = new  ExpenseListAdapter(this, cursor,
				cursorColumns, listItemViewResIds
				);

		
		((ExpenseListAdapter) adapter).setViewBinder(this);
		
		listView = (ListView)findViewById(R.id.lvAUT_all_expense_list);
		listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
		listView.setOnItemClickListener(new AllExpenseItemClickListener(this));
		
		listView.setAdapter(adapter);
		
		vehicleSpinner.setCursorSource(
				this, 
				Vehicle.queryCaptions(dbHelper.database),
				true);

		periodSpinner.setArraySource(
				this, 
				DateRange.loadPeriods(
		    			this,
		    			dbHelper.database,
		    			false), 
		    			true);
		

		//получаем описание транспорта по текущему id из свойств GTT 
	
		updateSettings();
 	
	}

	@Override
	public void onStop() {
		this.stopManagingCursor(cursor);
		this.vehicleSpinner.close();
		this.periodSpinner.close();
		cursor.close();
		super.onStop();
	}
}
