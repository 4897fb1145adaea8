/*
 * Billing callback after a purchase flow. On failure it shows a cancel message and clears busy. On
 * success for gtt_myhtc_noads it shows a success message, stores the no-ads flag in the settings
 * preferences, refreshes the ads and clears busy.
 */
package unnamed;

import android.content.SharedPreferences;

import com.quamemex.MyHTC.R;
import com.quamemex.inappbilling.InAppBillingActivity;

/**
 * Callback when purchase is complete
 */
public final class PurchaseResultListener implements PurchaseFinishedListener {
  final InAppBillingActivity activity;

  public PurchaseResultListener(InAppBillingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPurchaseFinished(BillingResult result, Purchase purchase) {
    String str = "Purchase finished: " + result + ", purchase: " + purchase;

    // Returning early keeps the success path from reading purchase fields after a failed result; a
    // successful purchase of any other SKU leaves busy unchanged.
    if (result.isFailure()) {
      activity.showMessage(activity.getResources().getString(R.string.gsCancelPurchasing));
      activity.setBusy(false);
      return;
    }
    String payload = purchase.token;

    if (purchase.sku.equals("gtt_myhtc_noads")) {
      activity.showSuccessMessage(
      		activity.getResources().getString(R.string.gsPurchaseSuccessful));

      SharedPreferences settings = SettingsPrefs.getSettings(activity);
      // purchase was already dereferenced above, so the value stored here is always true.
      SettingsPrefs.setNoAdsPaid(settings, Boolean.valueOf(purchase != null));
      activity.updateAdsState();
  		activity.setBusy(false);
    }
  }

}
