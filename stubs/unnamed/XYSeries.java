// Stand-in for the chart library that unnamed/ChartPanel calls (not served by any registry): a named list of points.
package unnamed;

import java.util.ArrayList;

/**
 * One series of the XY charts: a title and its points in the order they were added. TimeSeries and
 * SeriesBuilder fill it; the charts read it.
 */
public class XYSeries {
    final String title;
    final ArrayList<double[]> points = new ArrayList<double[]>();

    XYSeries(String title) {
        this.title = title;
    }

    void add(double x, double y) {
        points.add(new double[] {x, y});
    }
}
