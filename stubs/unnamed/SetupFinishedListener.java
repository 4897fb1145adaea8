// Stand-in for the in-app billing service (not served by any registry); it always answers unpaid.
package unnamed;

/**
 * Told when the billing helper's setup has finished.
 */
public interface SetupFinishedListener {
    void onSetupFinished(BillingResult result);
}
