// Stand-in for the chart library that unnamed/ChartPanel calls (not served by any registry): the series of an XY chart.
package unnamed;

import java.util.ArrayList;

/**
 * Ordered series of one XY chart; series i is drawn with the renderer's style i.
 */
public class SeriesCollection {
    private final ArrayList<XYSeries> series = new ArrayList<XYSeries>();

    public void addSeries(XYSeries xySeries) {
        series.add(xySeries);
    }

    public void addSeries(int index, XYSeries xySeries) {
        series.add(index, xySeries);
    }

    public void removeSeries(int index) {
        series.remove(index);
    }

    public XYSeries getSeries(int index) {
        return series.get(index);
    }

    public int getSeriesCount() {
        return series.size();
    }

    public void clear() {
        series.clear();
    }
}
