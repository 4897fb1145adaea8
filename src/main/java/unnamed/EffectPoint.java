package unnamed;

/**
 * One fuel-consumption figure: the date of the fill-up or mark it was computed at (ms) and the
 * value in the unit asked for.
 */
public final class EffectPoint
{
	public Long dateTime;
	public Float value;

	public EffectPoint(Long dateTime, Float value)
	{
		this.dateTime = dateTime;
		this.value = value;
	}
}
