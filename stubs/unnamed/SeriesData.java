// Stand-in for the chart library that unnamed/ChartPanel calls (not served by any registry): rows of titles and values.
package unnamed;

/**
 * Read side of a data set made of rows, each with its titles (x) and values (y).
 */
public interface SeriesData {
    int getSeriesCount();

    String[] getXValues(int index);

    double[] getYValues(int index);
}
