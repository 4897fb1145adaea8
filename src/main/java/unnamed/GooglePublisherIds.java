/*
 * Reads the Google publisher id string from the app's resources.
 */
package unnamed;

import android.content.Context;

import com.quamemex.MyHTC.R;

public final class GooglePublisherIds {

  public static String getGooglePublisherId(Context context) {
    return context.getResources().getString(R.string.google_publisher_id);
  }
}
