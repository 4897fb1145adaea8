package unnamed;

/**
 * Told on the UI thread when a PeriodLoader has computed the statistics of its period.
 */
public interface PeriodListener
{
	public void onPeriodLoaded(PeriodEvent event);
}
