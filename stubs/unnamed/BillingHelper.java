// Stand-in for the in-app billing service (not served by any registry); it always answers unpaid.
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Billing helper that talks to no store: setup succeeds, the inventory is empty and every purchase
 * ends as cancelled. Answers that the real service gives later are posted to the main thread.
 */
public final class BillingHelper {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void startSetup(final SetupFinishedListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSetupFinished(new BillingResult(true, "Setup successful."));
            }
        });
    }

    public void queryInventory(InventoryListener listener) {
        listener.onInventoryQueried(new BillingResult(true, "Inventory refresh successful."), new Inventory());
    }

    public void queryInventoryAsync(final InventoryListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                queryInventory(listener);
            }
        });
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, final PurchaseFinishedListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchaseFinished(new BillingResult(false, "User canceled."), null);
            }
        });
    }

    /**
     * Drops the answers not delivered yet.
     */
    public void dispose() {
        handler.removeCallbacksAndMessages(null);
    }
}
