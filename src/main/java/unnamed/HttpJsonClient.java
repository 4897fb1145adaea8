package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Fetches a JSON reply from a web service and reads the places of a nearby-search reply.
 */
public final class HttpJsonClient {

	/**
	 * The body of a GET request to url; a failed request throws DataException with the reason.
	 */
	public static String get(String url) throws DataException {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("GET");
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1)
				body.write(buffer, 0, count);
			in.close();
			return body.toString("UTF-8");
		} catch (IOException e) {
			throw new DataException(e.toString());
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}

	/**
	 * The places of a nearby-search reply: results[].name, vicinity and geometry.location.lat/lng; the distance is
	 * left for FuelStation.computeDistances. A reply that is not such JSON gives the places read before the fault.
	 */
	public static ArrayList<FuelStation> parse(String json) {
		ArrayList<FuelStation> places = new ArrayList<FuelStation>();
		try {
			JSONArray results = new JSONObject(json).getJSONArray("results");
			for (int i = 0; i < results.length(); i++) {
				JSONObject result = results.getJSONObject(i);
				JSONObject location = result.getJSONObject("geometry").getJSONObject("location");
				FuelStation place = new FuelStation();
				place.name = result.getString("name");
				place.address = result.optString("vicinity");
				place.latitude = Double.valueOf(location.getDouble("lat"));
				place.longitude = Double.valueOf(location.getDouble("lng"));
				places.add(place);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return places;
	}
}
