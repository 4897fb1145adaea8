// Stand-in for the chart library that unnamed/ChartPanel calls (not served by any registry): a renderer's style count.
package unnamed;

/**
 * A renderer holding one style per series.
 */
public interface ChartRenderer {
    int getSeriesCount();
}
