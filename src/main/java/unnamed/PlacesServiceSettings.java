package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

import com.quamemex.MyHTC.R;

/**
 * Where the nearby-places web service is: the default shared preference PlacesServiceUrl, else the string
 * placesServiceUrl (the places stand-in on this machine).
 */
public final class PlacesServiceSettings {
	public static final String PREF_URL = "PlacesServiceUrl";

	/**
	 * The service's URL base, scheme, host and port, without a trailing slash.
	 */
	public static String getBaseUrl(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString(PREF_URL, context.getString(R.string.placesServiceUrl));
	}
}
