// Stand-in for the chart library that unnamed/ChartPanel calls (not served by any registry): moves a chart's range.
package unnamed;

/**
 * Moves the visible range of an XY chart by a finger's way across the plot area, on the axes the
 * renderer lets zoom; a round chart has no range to move.
 */
public class PanHelper {
    private final ChartType chart;

    public PanHelper(ChartType chart) {
        this.chart = chart;
    }

    /**
     * The data under the old screen point comes under the new one.
     */
    public void pan(float oldX, float oldY, float newX, float newY) {
        if (!(chart instanceof XYChartType)) {
            return;
        }
        XYChartType xyChart = (XYChartType) chart;
        XYChartRenderer renderer = xyChart.renderer;
        double[] range = renderer.range;
        if (xyChart.plot.width() <= 0 || xyChart.plot.height() <= 0 || !ZoomHelper.isFinite(range)) {
            return;
        }
        if (renderer.zoomX) {
            double shift = (oldX - newX) * (range[1] - range[0]) / xyChart.plot.width();
            range[0] += shift;
            range[1] += shift;
        }
        if (renderer.zoomY) {
            double shift = (newY - oldY) * (range[3] - range[2]) / xyChart.plot.height();
            range[2] += shift;
            range[3] += shift;
        }
    }
}
