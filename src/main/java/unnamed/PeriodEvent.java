package unnamed;

/**
 * What a PeriodListener is told about: the statistics of one period are ready (PeriodLoader).
 */
public interface PeriodEvent
{
}
