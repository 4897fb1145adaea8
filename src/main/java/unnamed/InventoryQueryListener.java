/*
 * Billing callback run after the inventory query. On failure it shows a message with the result
 * appended. On success it sets settings.noAds to 1 if the gtt_myhtc_noads purchase is owned,
 * otherwise 0, then refreshes the ad state and clears busy.
 */
package unnamed;

import com.quamemex.MyHTC.R;
import com.quamemex.inappbilling.InAppBillingActivity;

/**
 * Callback for when inventory is queried
 */
public final class InventoryQueryListener implements InventoryListener {

  final InAppBillingActivity activity;

  public InventoryQueryListener(InAppBillingActivity activity) {
    this.activity = activity;
  }

  // Listener that's called when we finish querying the items and subscriptions we own
  @Override
  public void onInventoryQueried(BillingResult result, Inventory inventory) {
    if (result.isFailure()) {
      activity.showMessage(
      		activity.getResources().getString(R.string.gsFailedToQueryInventory)
      		+ result);
    } else {
      Purchase noAdsPurchase = inventory.getPurchase("gtt_myhtc_noads");
      activity.settings.noAds = (noAdsPurchase != null) ? 1 : 0;
      if (noAdsPurchase != null) {
        String payload = noAdsPurchase.token;
      }
      String str = "User is " + (activity.settings.noAds == 1 ? "NOADS" : "ADS");

      // The ad state is refreshed only after noAds is set, so it reflects this query's outcome.
      activity.updateAdsState();
      activity.setBusy(false);
    }
  }

}
