package unnamed;

import java.util.List;

// имеем класс представляющий разом само изделие и его бренды
public final class VehiclePartState {
	/**
	 * Holds VehiclePartBrand items, filled elsewhere; it stays null until it is set.
	 */
	public List brands;
	public VehiclePart part = new VehiclePart();
}
