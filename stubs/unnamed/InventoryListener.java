// Stand-in for the in-app billing service (not served by any registry); it always answers unpaid.
package unnamed;

/**
 * Told when the query of the items the user owns has finished.
 */
public interface InventoryListener {
    void onInventoryQueried(BillingResult result, Inventory inventory);
}
