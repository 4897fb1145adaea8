package unnamed;

import android.location.Location;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable record of a fuel station's name, address and coordinates, plus a distance that
 * computeDistances fills in.
 */
public final class FuelStation implements Serializable {

	public FuelStation()
		{}
    
    
	public String name;
	public String address;
	public Double latitude;
	public Double longitude;
	public  Double distance;
	
	
	public static void computeDistances(ArrayList<FuelStation> items, Location here) {

		Location stationLocation;

		for (FuelStation n : items) {
			stationLocation = new Location("selfpoint");
			stationLocation.setLatitude(n.latitude);
			stationLocation.setLongitude(n.longitude);
			// Location.distanceTo gives metres. A fresh Location per station carries that
			// station's coordinates; its provider string is only a label.
			n.distance = Double.valueOf (stationLocation.distanceTo(here));
		}
		
		
	}

}
