package unnamed;

import android.content.Context;
import android.location.Location;
import android.support.v4.content.AsyncTaskLoader;

import com.quamemex.application.AppGTT;

import java.util.ArrayList;

/**
 * Background loader that finds fuel stations near the device's last known position. It sends a
 * nearby-search web request, ranked by distance and in the app's language. The JSON reply is
 * parsed into FuelStation items, and each item's distance from that position is then filled in.
 * With no position or a failed request, it reports the problem through AppGTT.handleException and
 * returns an empty list, never null.
 */
final public class PlaceLoader extends AsyncTaskLoader<Object> {

	private static final String API_KEY = "YOUR_PLACES_API_KEY";

	
	public PlaceLoader(Context context) {
		super(context);
	}

	private ArrayList<FuelStation> fetchNearbyPlaces() {
		final String GAS_STATION = "gas_station";
		
		final ArrayList<FuelStation> nearbyPlaces = new ArrayList<FuelStation>();

		String loc = null;
		Location here = LocationHelper.getLastLocation(getContext());

		if (here != null) {
			// loc only signals that a position exists; the URL below reads the coordinates from
			// here again.
			loc = +here.getLatitude() + "," + here.getLongitude();
		}

		final String locale = DeviceSettings.getLanguage(this.getContext());

		String json = null;
		if (loc != null) {
			String url =
						 PlacesServiceSettings.getBaseUrl(getContext()) + "/maps/api/place/nearbysearch/json?" 
					   + "location=" + here.getLatitude() + "," + here.getLongitude()
					   + "&language=" + locale 
					   + "&rankby=distance&types="+GAS_STATION+"&sensor=false&key="
					   + API_KEY
					;
			
			try {
				json = HttpJsonClient.get(url);
			} 
			
			catch (DataException e) {
				AppGTT.handleException(e, Boolean.valueOf(false));
			}
		} else {
			AppGTT.handleException( new RuntimeException("Geo problem"), Boolean.valueOf(false) );
		}

		if (json != null) {
			ArrayList<FuelStation> parsedPlaces = HttpJsonClient.parse(json);
			// Distances are measured from the same position that was sent in the request.
			FuelStation.computeDistances(parsedPlaces, here);

			return parsedPlaces;
		}

		return nearbyPlaces;
	}

	/**
	 * Вызывается в фоновом потоке.
	 */
	@Override
	public final Object loadInBackground() {
		return fetchNearbyPlaces();
	}

}
