package unnamed;

/**
 * Receives the fuel station picked from the nearby places (PlaceChooseFragment), to make a new
 * station card from it.
 */
public interface FuelStationListener {
	public void onPlaceSelected(FuelStation place);
}
