package unnamed;

/**
 * Fuel consumption of one tank, fed with the FUEL and FUELMARK rows of a vehicle in date order.
 * A full fill-up (the tank holds its capacity) and a fuel mark (the tank holds the mark quantity)
 * are anchors: between two anchors the fuel used is the level at the first one, plus what was
 * filled in since, minus the level at the second one. A missed fill-up breaks the chain.
 */
public final class EffectCalculator
{
	/**
	 * Unit of the figures returned: l100km, mpg, mpgi or kmpl.
	 */
	public String measureCode;

	private Double markQty;
	private Double capacity;
	private Float distanceCoef;
	private Float volumeCoef;
	private Float effectCoef;

	/**
	 * Odometer and fuel level at the last anchor; the odometer is null while there is none.
	 */
	private Double anchorOdometer;
	private Double anchorLevel;
	/**
	 * Fuel filled in since the last anchor.
	 */
	private double addedVolume = 0;

	/**
	 * @param markQty fuel in the tank when it is at mark 1
	 * @param capacity fuel in the tank when it is full
	 */
	public final void setTank(Double markQty, Double capacity)
	{
		this.markQty = markQty;
		this.capacity = capacity;
	}

	/**
	 * @param distanceCoef vehicle distance unit to km
	 * @param volumeCoef vehicle volume unit to litres
	 * @param effectCoef l/100km to measureCode, as MeasureItem.convertValue uses it
	 */
	public final void setCoefficients(Float distanceCoef, Float volumeCoef, Float effectCoef)
	{
		this.distanceCoef = distanceCoef;
		this.volumeCoef = volumeCoef;
		this.effectCoef = effectCoef;
	}

	/**
	 * Takes the next row and returns the consumption since the previous anchor when this row is
	 * an anchor that follows one, dated at this row; otherwise null.
	 */
	public final EffectPoint calculatePoint(String type, int missed, int full, Double odometer, Double volume, Long date)
	{
		Double level = null;
		double added = 0;
		if (type.equals("FUELMARK"))
		{
			level = markQty;
		}
		else
		{
			added = volume;
			if (full == 1)
				level = capacity;
		}
		if (missed == 1)
		{
			// Fuel went in unrecorded before this row, so the chain starts again here.
			anchorOdometer = (level == null) ? null : odometer;
			anchorLevel = level;
			addedVolume = 0;
			return null;
		}
		if (level == null)
		{
			addedVolume += added;
			return null;
		}
		EffectPoint point = null;
		if (anchorOdometer != null)
		{
			double consumed = anchorLevel + addedVolume + added - level;
			double distance = odometer - anchorOdometer;
			if ((consumed > 0) && (distance > 0))
			{
				float litresPer100Km = (float) (consumed * volumeCoef / (distance * distanceCoef) * 100);
				point = new EffectPoint(date, measureCode.equals("l100km") ? litresPer100Km : effectCoef / litresPer100Km);
			}
		}
		anchorOdometer = odometer;
		anchorLevel = level;
		addedVolume = 0;
		return point;
	}
}
