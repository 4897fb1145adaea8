// Stand-in for the chart library that unnamed/ChartPanel calls (not served by any registry): zooms a chart's range.
package unnamed;

/**
 * Narrows (zoom in) or widens (zoom out) the visible range of an XY chart by the factor scale around its
 * centre, on the axes the renderer lets zoom; a round chart has no range to zoom.
 */
public class ZoomHelper {
    private final ChartType chart;
    private final boolean zoomIn;
    public float scale;

    public ZoomHelper(ChartType chart, boolean zoomIn, int scale) {
        this.chart = chart;
        this.zoomIn = zoomIn;
        this.scale = scale;
    }

    /**
     * axis 0: x and y, 1: x only, 2: y only.
     */
    public void applyZoom(int axis) {
        if (!(chart instanceof XYChartType) || scale <= 0) {
            return;
        }
        XYChartRenderer renderer = ((XYChartType) chart).renderer;
        double[] range = renderer.range;
        if (!isFinite(range)) {
            return;
        }
        double factor = zoomIn ? 1 / scale : scale;
        if ((axis == 0 || axis == 1) && renderer.zoomX) {
            scaleAround(range, 0, factor);
        }
        if ((axis == 0 || axis == 2) && renderer.zoomY) {
            scaleAround(range, 2, factor);
        }
    }

    /**
     * Back to the range the chart was given.
     */
    public void reset() {
        if (chart instanceof XYChartType) {
            XYChartRenderer renderer = ((XYChartType) chart).renderer;
            renderer.range = renderer.initialRange.clone();
        }
    }

    private static void scaleAround(double[] range, int from, double factor) {
        double centre = (range[from] + range[from + 1]) / 2;
        double half = (range[from + 1] - range[from]) / 2 * factor;
        range[from] = centre - half;
        range[from + 1] = centre + half;
    }

    static boolean isFinite(double[] range) {
        return !Double.isNaN(range[0] + range[1] + range[2] + range[3])
                && !Double.isInfinite(range[1] - range[0]) && !Double.isInfinite(range[3] - range[2]);
    }
}
