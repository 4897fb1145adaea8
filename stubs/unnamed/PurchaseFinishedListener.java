// Stand-in for the in-app billing service (not served by any registry); it always answers unpaid.
package unnamed;

/**
 * Told when a purchase flow has ended; purchase is null when it failed.
 */
public interface PurchaseFinishedListener {
    void onPurchaseFinished(BillingResult result, Purchase purchase);
}
