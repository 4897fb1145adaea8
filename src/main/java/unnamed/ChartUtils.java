/*
 * Validates chart inputs before drawing. The two checkDatasetRenderer overloads throw
 * IllegalArgumentException when either argument is null or the series counts differ.
 * allSeriesConsistent reports whether each series has matching x and y lengths.
 */
package unnamed;

public final class ChartUtils
{
    public static void checkDatasetRenderer(ChartDataset dataset,
        ChartRenderer renderer)
    {
        if (dataset == null || renderer == null
            || dataset.getSeriesCount() != renderer.getSeriesCount())
        {
            throw new IllegalArgumentException(
                "Dataset and renderer should be not null and should have the same number of series");
        }
    }

    /**
     * The same check for the series and renderer of an XY chart.
     */
    public static void checkDatasetRenderer(SeriesCollection dataset,
        XYChartRenderer renderer)
    {
        if (dataset == null || renderer == null
            || dataset.getSeriesCount() != renderer.getSeriesCount())
        {
            throw new IllegalArgumentException(
                "Dataset and renderer should be not null and should have the same number of series");
        }
    }

    // checks that every series has as many x values as y values
    public static boolean allSeriesConsistent(SeriesData seriesData)
    {
        int seriesCount = seriesData.getSeriesCount();
        boolean consistent = true;
        // The loop stops at the first mismatch. For x lengths 3,3 and y lengths 3,2 it returns
        // false after series 1, and with zero series it returns true.
        for (int i = 0; i < seriesCount && consistent; i++)
        {
            consistent = seriesData.getXValues(i).length == seriesData.getYValues(i).length;
        }
        return consistent;
    }
}
