package unnamed;

/**
 * Figures of the summary doughnut (ChartPanel.setSummaryValues): the largest, the last and the smallest
 * effect, and top, the total every ring is filled up to.
 */
public final class SummaryValues
{
    public double max;
    public double last;
    public double min;
    public double top;
}
