/*
 * Shows fuel and general running statistics for one selected vehicle on two tabs. Each tab is a
 * table with one row per measure and columns for four periods. onCreate reads the unit and
 * currency settings, builds the tabs and header rows, and wires swipe detection. onStart opens the
 * shared application state, resolves unit labels, restores the saved vehicle, builds FuelStats and
 * CommonStats for periods 0, 3, 6 and 1000, and binds both lists. Choosing another vehicle saves
 * the choice, reloads the same eight stats objects and rebinds them, pairing header and value
 * arrays by index.
 */
package com.quamemex.AUT;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.quamemex.App.AppGTT;
import com.quamemex.Kernel.BasicActivity;
import com.quamemex.Kernel.DebugLog;
import com.quamemex.Kernel.NumberFormatter;
import com.quamemex.Kernel.SwipeDetector;
import com.quamemex.Kernel.SwipeListener;
import com.quamemex.Kernel.VehicleSpinner;
import com.quamemex.MyHTC.AppState;
import com.quamemex.MyHTC.R;
import com.quamemex.units.UnitLabels;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StatActivity extends BasicActivity implements SwipeListener {

	/**
	 * Setting codes come from preferences in onCreate; the matching *Unit labels are looked up
	 * from the database in onStart.
	 */
	String distanceSetting, volumeSetting, effectSetting, distanceUnit,
			volumeUnit, effectUnit, moneySetting;
	AppState appState;
	VehicleSpinner vehicleSpinner;
	SwipeDetector touchHelper;
	ListView fuelList, commonList;
	TabHost tabHost;
	/**
	 * One stats object per period column, created in onStart and refreshed in place through load
	 * when the vehicle changes.
	 */
	FuelStats curMonthFuelStats, prev3MonthFuelStats, prev6MonthFuelStats,
			totalFuelStats;
	CommonStats curMonthCommonStats, prev3MonthCommonStats,
			prev6MonthCommonStats, totalCommonStats;
	/**
	 * Scratch arrays reused first for the fuel table and then for the common table, each holding
	 * formatted values in header order.
	 */
	String[] curMonthValues, prev3MonthValues, prev6MonthValues, totalValues;
	SimpleAdapter adapter;
	/**
	 * Replaced on every bindList call, so after onStart rows and adapter belong to the common
	 * list.
	 */
	ArrayList rows;
	String[] fuelHeaders;
	String[] commonHeaders;
	VehicleSelection vehicle;
	final String nameKey = "name";
	final String curMonthKey = "curmonth";
	final String prev3MonthKey = "prev3month";
	final String prev6MonthKey = "prev6month";
	final String totalKey = "total";
	/**
	 * mapKeys and viewIds are parallel: SimpleAdapter copies the value under mapKeys[i] into view
	 * viewIds[i], e.g. totalKey goes to tvPrevTotal.
	 */
	String[] mapKeys = new String[] { nameKey, curMonthKey, prev3MonthKey,
			prev6MonthKey, totalKey };
	int[] viewIds = new int[] { R.id.tvName, R.id.tvCurMonth, R.id.tvPrev3Month,
			R.id.tvPrev6Month, R.id.tvPrevTotal };

	@Override
	public final void onSwipe(int page) {
		// Directions 3 and 4 switch between the two tabs
		if (page == 3 | page == 4) {
			// Either of the two directions toggles the tab: from tag1 it shows tag2, and from any
			// other tag it shows tag1.
			String current = tabHost.getCurrentTabTag();
			Object[] dbgArr = new Object[1];
			dbgArr[0] = current;
			if (current.contains("tag1"))
				tabHost.setCurrentTabByTag("tag2");
			else
				tabHost.setCurrentTabByTag("tag1");
		}

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Every touch reaches the swipe detector first and then normal dispatch, so swipes are
		// seen even where child views consume the events.
		touchHelper.handleTouch(event);
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, which follows it here.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aut_stat_common);

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Missing settings default to the empty string and are passed on unchanged to the unit
		// lookups and headers.
		distanceSetting = prefs.getString("MSRDist", "");
		volumeSetting = prefs.getString("MSRVolume", "");
		effectSetting = prefs.getString("MSREffect", "");
		moneySetting = prefs.getString("MSRMoney", "");
		touchHelper = new SwipeDetector(this, this);

		// Vehicle spinner
		vehicleSpinner = new VehicleSpinner(findViewById(R.id.spinVehicle));

		// Tab control
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup();

		TabHost.TabSpec spec;

		// tag1 holds the common (expense) table and tag2 the fuel table; onSwipe switches between
		// exactly these two tags.
		spec = tabHost.newTabSpec("tag1");
		spec.setIndicator("", getResources().getDrawable(R.drawable.ic_expense));
		spec.setContent(R.id.tabCommonStat);
		tabHost.addTab(spec);

		spec = tabHost.newTabSpec("tag2");
		spec.setIndicator("", getResources()
				.getDrawable(R.drawable.ic_menu_fuel));
		spec.setContent(R.id.tabFuelStat);
		tabHost.addTab(spec);

		TabWidget tabWidget = tabHost.getTabWidget();

		// Each tab indicator is set to 50 dp converted to pixels for this screen, e.g. 100 px at a
		// density of 2.0.
		for (int i = 0; i < tabWidget.getChildCount(); i++) {
			tabHost.getTabWidget().getChildAt(i).getLayoutParams().height = (int) TypedValue
					.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, this
							.getResources().getDisplayMetrics());
		}

		// ListView
		LayoutInflater inflater = this.getLayoutInflater();
		// The same parameter-header layout is inflated into both header frames and attached at
		// once (third argument true).
		inflater.inflate(R.layout.aut_stat_param_list_item,
				(FrameLayout) this.findViewById(R.id.flCommonStatHeader), true);
		inflater.inflate(R.layout.aut_stat_param_list_item,
				(FrameLayout) this.findViewById(R.id.flFuelStatHeader), true);

		fuelList = (ListView) this.findViewById(R.id.lvFuelStat);
		commonList = (ListView) this.findViewById(R.id.lvCommonStat);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.aut_stat_fuel, menu);
		return true;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		Object[] dbgArr = new Object[1];
		dbgArr[0] = "onItemSelected";
		DebugLog.log();
		switch (parent.getId()) {
		case R.id.spinVehicle:
			// The spinner's row id becomes the vehicle id, which is saved and then used to reload
			// all eight stats objects with the same period numbers as onStart, reusing the headers
			// built there.
			vehicle.vehicleId = id;
			VehicleSelection.save(appState.db, vehicle);
			dbgArr[0] = "RefreshView";
			DebugLog.log();
			curMonthFuelStats.load(appState.db, 0, vehicle.vehicleId);
			prev3MonthFuelStats.load(appState.db, 3, vehicle.vehicleId);
			prev6MonthFuelStats.load(appState.db, 6, vehicle.vehicleId);
			totalFuelStats.load(appState.db, 1000, vehicle.vehicleId);

			curMonthValues = formatFuelStats(curMonthFuelStats);
			prev3MonthValues = formatFuelStats(prev3MonthFuelStats);
			prev6MonthValues = formatFuelStats(prev6MonthFuelStats);
			totalValues = formatFuelStats(totalFuelStats);
			bindList(fuelList, fuelHeaders, prev3MonthValues, prev6MonthValues,
					curMonthValues, totalValues);

			curMonthCommonStats.load(appState.db, 0, vehicle.vehicleId);
			prev3MonthCommonStats.load(appState.db, 3, vehicle.vehicleId);
			prev6MonthCommonStats.load(appState.db, 6, vehicle.vehicleId);
			totalCommonStats.load(appState.db, 1000, vehicle.vehicleId);

			curMonthValues = formatCommonStats(curMonthCommonStats);
			prev3MonthValues = formatCommonStats(prev3MonthCommonStats);
			prev6MonthValues = formatCommonStats(prev6MonthCommonStats);
			totalValues = formatCommonStats(totalCommonStats);
			bindList(commonList, commonHeaders, prev3MonthValues,
					prev6MonthValues, curMonthValues, totalValues);
			break;

		}
	}

	@Override
	public void onStart() {
		super.onStart();
		appState = AppGTT.getState();
		// Opened before any use of appState.db below.
		appState.open();

		distanceUnit = UnitLabels.label(appState.db, distanceSetting);
		volumeUnit = UnitLabels.label(appState.db, volumeSetting);
		effectUnit = UnitLabels.label(appState.db, effectSetting);

		vehicleSpinner.bind(this, SettingsLoader.load(appState.db));
		// The saved vehicle selection decides which vehicle every stats object below is built for.
		vehicle = VehicleSelection.load(appState.db);
		vehicleSpinner.select(vehicle.vehicleId);

		curMonthFuelStats = new FuelStats(appState.db, 0, vehicle.vehicleId,
				distanceSetting, volumeSetting, effectSetting);
		prev3MonthFuelStats = new FuelStats(appState.db, 3, vehicle.vehicleId,
				distanceSetting, volumeSetting, effectSetting);
		prev6MonthFuelStats = new FuelStats(appState.db, 6, vehicle.vehicleId,
				distanceSetting, volumeSetting, effectSetting);
		totalFuelStats = new FuelStats(appState.db, 1000, vehicle.vehicleId,
				distanceSetting, volumeSetting, effectSetting);

		// Eight headers in the same order as formatFuelStats returns its values; a unit, where
		// present, follows a comma, e.g. the volume label, then ", " and volumeUnit.
		fuelHeaders = new String[] {
				getString(R.string.paramVolume) + ", " + volumeUnit,
				getString(R.string.paramTotalTime),
				getString(R.string.paramTotalSum) + ", " + moneySetting,
				getString(R.string.paramSumDay) + ", " + moneySetting,
				getString(R.string.paramCostskm) + ", " + moneySetting,
				getString(R.string.paramAvgVolume) + ", " + volumeUnit,
				getString(R.string.paramAvgDistance) + ", " + distanceUnit,
				getString(R.string.paramAvgEffic) + ", " + effectUnit };

		curMonthValues = formatFuelStats(curMonthFuelStats);
		prev3MonthValues = formatFuelStats(prev3MonthFuelStats);
		prev6MonthValues = formatFuelStats(prev6MonthFuelStats);
		totalValues = formatFuelStats(totalFuelStats);
		// Arguments follow bindList's parameter order: prev3, prev6, current month, total.
		bindList(fuelList, fuelHeaders, prev3MonthValues, prev6MonthValues,
				curMonthValues, totalValues);

		// Common
		curMonthCommonStats = new CommonStats(appState.db, 0, vehicle.vehicleId);
		prev3MonthCommonStats = new CommonStats(appState.db, 3, vehicle.vehicleId);
		prev6MonthCommonStats = new CommonStats(appState.db, 6, vehicle.vehicleId);
		totalCommonStats = new CommonStats(appState.db, 1000, vehicle.vehicleId);

		// Six headers matching formatCommonStats' order; the cost-per-km label is shared with the
		// fuel table.
		commonHeaders = new String[] {
				getString(R.string.paramTotalDistance) + ", " + distanceUnit,
				getString(R.string.paramTotalTime),
				getString(R.string.paramTotalcosts) + ", " + moneySetting,
				getString(R.string.paramCostsday) + ", " + moneySetting,
				getString(R.string.paramCostskm) + ", " + moneySetting,
				getString(R.string.paramDistanceday) + ", " + distanceUnit };

		curMonthValues = formatCommonStats(curMonthCommonStats);
		prev3MonthValues = formatCommonStats(prev3MonthCommonStats);
		prev6MonthValues = formatCommonStats(prev6MonthCommonStats);
		totalValues = formatCommonStats(totalCommonStats);
		bindList(commonList, commonHeaders, prev3MonthValues, prev6MonthValues,
				curMonthValues, totalValues);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Releases the spinner bound in onStart, which binds it again on the next start.
		vehicleSpinner.release();
	}

	private void bindList(ListView listview, String[] headers,
			String[] prev3MonthValues, String[] prev6MonthValues,
			String[] curMonthValues, String[] totalValues) {
		// One map per header row; each value array is indexed by the header index, so it must be
		// at least as long as headers. The same row layout serves both lists.
		rows = new ArrayList<Map<String, String>>(headers.length);
		for (int i = 0; i < headers.length; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put(nameKey, headers[i]);
			map.put(curMonthKey, curMonthValues[i]);
			map.put(prev3MonthKey, prev3MonthValues[i]);
			map.put(prev6MonthKey, prev6MonthValues[i]);
			map.put(totalKey, totalValues[i]);
			rows.add(map);
		}

		adapter = new SimpleAdapter(this, rows,
				R.layout.aut_stat_fuel_list_item, mapKeys, viewIds);
		listview.setAdapter(adapter);
	}

	/**
	 * Each fuel figure is formatted through NumberFormatter with argument 2; element order must
	 * stay in step with fuelHeaders.
	 */
	private static String[] formatFuelStats(FuelStats stats) {
		return new String[] { NumberFormatter.format(stats.totalVolume, 2),
				NumberFormatter.format(stats.totalTime, 2),
				NumberFormatter.format(stats.totalSum, 2),
				NumberFormatter.format(stats.sumPerDay, 2),
				NumberFormatter.format(stats.costPerKm, 2),
				NumberFormatter.format(stats.avgVolume, 2),
				NumberFormatter.format(stats.avgDistance, 2),
				NumberFormatter.format(stats.avgEfficiency, 2) };
	}

	/**
	 * Same formatting for the common figures; element order must stay in step with commonHeaders.
	 */
	private static String[] formatCommonStats(CommonStats stats) {
		return new String[] { NumberFormatter.format(stats.totalDistance, 2),
				NumberFormatter.format(stats.totalTime, 2),
				NumberFormatter.format(stats.totalCosts, 2),
				NumberFormatter.format(stats.costsPerDay, 2),
				NumberFormatter.format(stats.costsPerKm, 2),
				NumberFormatter.format(stats.distancePerDay, 2) };
	}
}
