// Stand-in for the chart library that unnamed/ChartPanel calls (not served by any registry): the style of one line.
package unnamed;

/**
 * Style of a line series: its colour, its width, and whether its points are marked with a dot (so that
 * a series of a single point shows as well).
 */
public class SeriesRenderer extends SeriesStyle {
    float width = 1;
    boolean visible;

    public void setVisible() {
        visible = true;
    }

    public void setWidth(float width) {
        this.width = width;
    }
}
