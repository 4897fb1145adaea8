package unnamed;

import android.widget.Toast;

import com.quamemex.inappbilling.InAppBillingActivity;

/** Implement the listener for the completion of the Billing Setup */
public final class BillingSetupListener implements SetupFinishedListener {

	final InAppBillingActivity activity;
	

  public BillingSetupListener(InAppBillingActivity activity) {
	  this.activity = activity;
  }

  @Override
  public void onSetupFinished(BillingResult result) {
  	activity.setupResult = result;
    if (!result.isSuccess()) {
      // Oh noes, there was a problem.
      activity.billingReady = false;
    } else {
      // Hooray, IAB is fully set up.
    	if (activity.billingHelper != null) {
	    	try {
	        // update user inventory on Store billing
	        activity.billingHelper.queryInventoryAsync(activity.inventoryListener);
	    	} catch (IllegalStateException e) {
	        Toast.makeText(activity, "Please retry in a few seconds.", Toast.LENGTH_SHORT).show();
	    	}
    	}
    }
  }

}
