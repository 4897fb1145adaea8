package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Reads the device's position from the platform location service.
 */
public final class LocationHelper {

	/**
	 * The newest last known position of any provider, or null when no provider has one.
	 */
	public static Location getLastLocation(Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location last = null;
		for (String provider : manager.getAllProviders()) {
			Location location = manager.getLastKnownLocation(provider);
			if (location != null && (last == null || location.getTime() > last.getTime()))
				last = location;
		}
		return last;
	}
}
