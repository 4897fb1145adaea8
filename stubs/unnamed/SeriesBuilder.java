// Stand-in for the chart library that unnamed/ChartPanel calls (not served by any registry): builds a bar series.
package unnamed;

import java.util.ArrayList;

/**
 * Collects one (min, max) pair per bar; build() turns them into the series BarChart draws, bar k at
 * x = k (1, 2, ...), each bar stored as its two ends at the same x.
 */
public class SeriesBuilder {
    private final String title;
    private final ArrayList<double[]> ranges = new ArrayList<double[]>();

    public SeriesBuilder(String title) {
        this.title = title;
    }

    public void add(double min, double max) {
        ranges.add(new double[] {min, max});
    }

    public XYSeries build() {
        XYSeries series = new XYSeries(title);
        for (int k = 0; k < ranges.size(); k++) {
            series.add(k + 1, ranges.get(k)[0]);
            series.add(k + 1, ranges.get(k)[1]);
        }
        return series;
    }
}
