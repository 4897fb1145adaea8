// Stand-in for the chart library that unnamed/ChartPanel calls (not served by any registry): a series over time.
package unnamed;

import java.util.Date;

/**
 * Series whose x values are dates, kept as milliseconds; TimeChart draws it as a line.
 */
public class TimeSeries extends XYSeries {
    public TimeSeries(String title) {
        super(title);
    }

    public void add(Date date, double value) {
        add((double) date.getTime(), value);
    }
}
