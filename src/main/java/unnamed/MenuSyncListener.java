/*
 * After billing setup succeeds, asks the billing helper to query the inventory and deliver the
 * results to the activity's inventory listener.
 */
package unnamed;

import com.quamemex.AUT.MenuActivity;

public final class MenuSyncListener implements SetupFinishedListener {

    final MenuActivity activity;

    public MenuSyncListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSetupFinished(BillingResult result) {
        // A failed setup or a missing helper skips the query.
        if (result.isSuccess()) {
            if (null != activity.billingHelper) {
                try {
                    // Illegal-state and null errors from the query are swallowed, and nothing else
                    // happens.
                    activity.billingHelper.queryInventory(activity.inventoryListener);
                } catch (IllegalStateException e) {

                } catch (NullPointerException e) {

                }
            }
        }
    }

}
