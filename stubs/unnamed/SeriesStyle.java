// Stand-in for the chart library that unnamed/ChartPanel calls (not served by any registry): the style of one series.
package unnamed;

/**
 * Colour of one series (a bar series, a line, or a slice of the doughnut).
 */
public class SeriesStyle {
    int color = 0xFF0000FF;

    public void setColor(int color) {
        this.color = color;
    }
}
