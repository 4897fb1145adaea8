/*
 * Sells the no-ads item and shows whether it is owned. onCreate opens the shared database, loads
 * the settings and draws the current no-ads state. It then shows the busy bar and starts billing
 * setup with a listener that holds this activity. The listeners get this activity, which exposes
 * billingReady, settings, updateAdsState, setBusy and the two message methods. A purchase starts
 * only from onClick and only while billingReady is true. onDestroy disposes the billing helper.
 */
package com.quamemex.inappbilling;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quamemex.Kernel.BasicActivity;
import com.quamemex.MyHTC.R;
import com.quamemex.application.AppGTT;

import unnamed.AppSettings;
import unnamed.BillingHelper;
import unnamed.BillingResult;
import unnamed.BillingSetupListener;
import unnamed.DatabaseManager;
import unnamed.InventoryListener;
import unnamed.InventoryQueryListener;
import unnamed.PurchaseResultListener;
import unnamed.SettingsPrefs;

/**
 * The buy screen: whether "no ads" is owned, its purchase, and a promo code.
 */
public class InAppBillingActivity extends BasicActivity implements View.OnClickListener {
	/**
	 * Product id passed to the purchase flow.
	 */
	static final String SKU_NO_ADS = "gtt_myhtc_noads";
	/**
	 * Request code the purchase flow is launched under.
	 */
	static final int PURCHASE_REQUEST = 10001;

	public BillingResult setupResult;
	public boolean billingReady = true;
	public BillingHelper billingHelper;
	public InventoryListener inventoryListener = new InventoryQueryListener(this);
	public AppSettings settings;
	DatabaseManager dbHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aut_billing);
		setTitle(R.string.mopBuyMenu);
		dbHelper = AppGTT.getDatabaseManager();
		dbHelper.open();
		// Settings are loaded before updateAdsState, which saves them back and reads their noAds
		// value.
		settings = AppSettings.loadSettings(dbHelper.database);
		findViewById(R.id.btnBuyNoAds).setOnClickListener(this);
		updateAdsState();
		// The busy bar is shown before setup starts.
		setBusy(true);
		billingHelper = new BillingHelper();
		billingHelper.startSetup(new BillingSetupListener(this));
	}

	@Override
	protected void onDestroy() {
		// The helper is disposed before the activity is torn down, and the field is then cleared.
		billingHelper.dispose();
		billingHelper = null;
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btnBuyNoAds && billingReady) {
			setBusy(true);
			// The busy bar is shown before the flow is launched, so it is visible while the
			// purchase runs.
			billingHelper.launchPurchaseFlow(this, SKU_NO_ADS, PURCHASE_REQUEST, new PurchaseResultListener(this));
		}
	}

	/** Keeps the no-ads state and shows it: ads stay unless no-ads is paid or a promo code was accepted. */
	public void updateAdsState() {
		// The settings are saved first, so any change to settings.noAds is stored before the state
		// is shown.
		AppSettings.save(dbHelper.database, settings);
		// Any one of three sources is enough. For example, settings.noAds 0, no paid flag and a
		// promo success flag still give noAds true.
		boolean noAds = settings.noAds == 1 || SettingsPrefs.getNoAdsPaid(SettingsPrefs.getSettings(this))
				|| SettingsPrefs.getPromoSuccess(SettingsPrefs.getSettings(this));
		((TextView) findViewById(R.id.tvNoAdsState)).setText(noAds ? R.string.buyNoAdsOwned : R.string.buyNoAdsNotOwned);
		// The buy button and the ad view are hidden or shown together with the state text.
		findViewById(R.id.btnBuyNoAds).setVisibility(noAds ? View.GONE : View.VISIBLE);
		findViewById(R.id.adView).setVisibility(noAds ? View.GONE : View.VISIBLE);
	}

	public void setBusy(boolean busy) {
		findViewById(R.id.pbBusy).setVisibility(busy ? View.VISIBLE : View.GONE);
	}

	public void showMessage(String message) {
		new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
	}

	public void showSuccessMessage(String message) {
		new AlertDialog.Builder(this).setTitle(R.string.mopBuyMenu).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
