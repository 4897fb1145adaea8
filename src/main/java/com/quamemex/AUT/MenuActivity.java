package com.quamemex.AUT;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quamemex.Kernel.AUT_BasicActivity;
import com.quamemex.Kernel.CommonAskDialogFragment;
import com.quamemex.MyHTC.R;
import com.quamemex.application.AppGTT;

import unnamed.AppSettings;
import unnamed.BillingHelper;
import unnamed.BillingResult;
import unnamed.CarBackupManager;
import unnamed.DatabaseManager;
import unnamed.ExitConfirmer;
import unnamed.ExpenseTotals;
import unnamed.Inventory;
import unnamed.InventoryListener;
import unnamed.MenuDeferredRunnable;
import unnamed.MenuDrawerCallback;
import unnamed.MenuNavDrawerOpener;
import unnamed.MenuRateDialogListener;
import unnamed.MenuSampleCarCallback;
import unnamed.MenuSyncListener;
import unnamed.OnValueChangedListener;
import unnamed.SettingsPrefs;
import unnamed.SpinnerController;
import unnamed.ValueConverter;
import unnamed.Vehicle;

/**
 * The dashboard and launcher: the current vehicle and its totals. At start it goes through the
 * startup steps one by one (continueStartup): the settings on a first start (their Save opens the
 * dashboard again), the sample-car question on an empty database, the navigation drawer shown once,
 * the rate prompt.
 */
public class MenuActivity extends AUT_BasicActivity implements OnValueChangedListener, InventoryListener {
	static final String SKU_NO_ADS = "gtt_myhtc_noads";
	/** Days between two rate prompts, counted from the first start or the last refusal. */
	static final long RATE_INTERVAL_MS = 7L * 24 * 60 * 60 * 1000;

	public SharedPreferences prefs;
	public SharedPreferences.Editor prefsEditor;
	public int askRateNumber;
	public long askRateDate;
	public DatabaseManager dataSource;
	public AppSettings settings;
	public SpinnerController vehicleSelector;
	public BillingHelper billingHelper;
	public InventoryListener inventoryListener = this;

	private int startupStep;
	private final Handler handler = new Handler();
	private final ExitConfirmer exitConfirmer = new ExitConfirmer();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aut_menu);
		initNavDrawer();
		setTitles(getString(R.string.app_name), getString(R.string.MainDashBoard));
		getNavigationDrawer().setListener(new MenuDrawerCallback(this));

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		askRateNumber = prefs.getInt("AskRateNumber", 0);
		askRateDate = prefs.getLong("AskRateDate", 0);
		if (askRateDate == 0) {
			askRateDate = System.currentTimeMillis();
			prefsEditor = prefs.edit();
			prefsEditor.putLong("AskRateDate", askRateDate);
			prefsEditor.commit();
		}

		dataSource = AppGTT.getDatabaseManager();
		dataSource.open();
		settings = AppSettings.loadSettings(dataSource.database);
		vehicleSelector = new SpinnerController(findViewById(R.id.spinVehicle));
		vehicleSelector.setArraySource(this, Vehicle.loadAll(dataSource.database), true);
		refreshData();

		billingHelper = new BillingHelper();
		billingHelper.startSetup(new MenuSyncListener(this));
		handler.post(new MenuDeferredRunnable(this));
		// once a start, not on each turn of the screen: each start command adds a timer
		if (savedInstanceState == null)
			startService(new Intent(this, ReminderService.class));
	}

	/** Back from another screen: the vehicles or their records may have changed. */
	@Override
	protected void onRestart() {
		super.onRestart();
		settings = AppSettings.loadSettings(dataSource.database);
		vehicleSelector.setArraySource(this, Vehicle.loadAll(dataSource.database), true);
		refreshData();
	}

	@Override
	protected void onDestroy() {
		billingHelper.dispose();
		billingHelper = null;
		super.onDestroy();
	}

	/** The startup step posted from onCreate, run once the screen is up. */
	public void runDeferredAction() {
		continueStartup();
	}

	/** Runs the next startup step; each step that waits for the user calls this again when answered. */
	public void continueStartup() {
		switch (startupStep++) {
		case 0:
			// The settings store their defaults once shown, so a first start is one without them.
			if (!prefs.contains("MSRDist")) {
				startActivity(new Intent(this, SettingsActivity.class).putExtra("hasVisited", false));
				return;
			}
			continueStartup();
			break;
		case 1:
			if (vehicleSelector.getValue() == 0L) {
				CommonAskDialogFragment dialog = CommonAskDialogFragment.newInstance(R.string.app_name, R.string.askSampleCar);
				dialog.callback = new MenuSampleCarCallback(this);
				dialog.show(getSupportFragmentManager(), "dlgSampleCar");
				return;
			}
			continueStartup();
			break;
		case 2:
			if (!prefs.getBoolean("OpenNavDrawler", false)) {
				handler.post(new MenuNavDrawerOpener(this));
				return;
			}
			continueStartup();
			break;
		case 3:
			if (askRateNumber < 3 && System.currentTimeMillis() - askRateDate > RATE_INTERVAL_MS) {
				MenuRateDialogListener listener = new MenuRateDialogListener(this);
				new AlertDialog.Builder(this).setMessage(R.string.askRateUs)
						.setPositiveButton(R.string.opRateUs, listener)
						.setNegativeButton(R.string.opNoThanks, listener).show();
			}
			break;
		default:
			break;
		}
	}

	/** The drawer cannot be shown: startup goes on without it. */
	public static void onDrawerUnavailable(MenuActivity activity) {
		activity.continueStartup();
	}

	/** Shows the current vehicle and its totals. */
	public void refreshData() {
		vehicleSelector.setPositionById(settings.vehicleId);
		ExpenseTotals totals = new ExpenseTotals(dataSource.database, vehicleSelector.getValue());
		setSum(R.id.tvTotalSum, R.string.menuTotalSum, totals.totalSum);
		setSum(R.id.tvFuelSum, R.string.menuFuelSum, totals.fuelSum);
		setSum(R.id.tvServiceSum, R.string.menuServiceSum, totals.serviceSum);
		setSum(R.id.tvExpenseSum, R.string.menuExpenseSum, totals.expenseSum);
		setSum(R.id.tvIncomeSum, R.string.menuIncomeSum, totals.incomeSum);
		updateAdsState();
	}

	private void setSum(int viewId, int textId, float sum) {
		((TextView) findViewById(viewId)).setText(getString(textId, ValueConverter.formatFloat(sum, 2)));
	}

	@Override
	public void onSpinnerValue(int viewId, Long value) {
		if (viewId == R.id.spinVehicle && value != null && !value.equals(settings.vehicleId)) {
			settings.vehicleId = value;
			AppSettings.save(dataSource.database, settings);
			refreshData();
			onVehicleChanged();
		}
	}

	@Override
	public void onInventoryQueried(BillingResult result, Inventory inventory) {
		if (result.isSuccess()) {
			settings.noAds = inventory.getPurchase(SKU_NO_ADS) != null ? 1 : 0;
			AppSettings.save(dataSource.database, settings);
			updateAdsState();
		}
	}

	/** Ads stay shown unless no-ads is paid or a promo code was accepted. */
	void updateAdsState() {
		boolean noAds = settings.noAds == 1 || SettingsPrefs.getNoAdsPaid(SettingsPrefs.getSettings(this)) || SettingsPrefs.getPromoSuccess(SettingsPrefs.getSettings(this));
		findViewById(R.id.adView).setVisibility(noAds ? View.GONE : View.VISIBLE);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, R.id.btnSettings, Menu.NONE, R.string.opSettings);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.btnSettings) {
			startActivity(new Intent(this, SettingsActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onValueChanged(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onBackPressed() {
		if (exitConfirmer.confirmExit(this)) {
			CarBackupManager.autoBackup(this);
			super.onBackPressed();
		}
	}
}
