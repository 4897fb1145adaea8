// Stand-in for the chart library that unnamed/ChartPanel calls (not served by any registry): the style of a doughnut.
package unnamed;

/**
 * Style of PieChart: one style per slice index, slice titles, values and legend. A round chart has no
 * range, so zoom starts off.
 */
public class PieChartRenderer extends XYRenderer {
    boolean showLabels;
    float legendTextSize;

    public PieChartRenderer() {
        super();
    }

    @Override
    void setDefaults() {
        super.setDefaults();
        zoomEnabled = false;
        showLabels = true;
        legendTextSize = 10;
    }

    public void setPanEnabled() {
        panEnabled = true;
    }

    /**
     * Touches that press the chart go to the view's click listener.
     */
    public void setClickEnabled() {
        fixedRange = true;
    }

    /**
     * Sets the grid flag of the renderer; a doughnut has no axes, so it draws no grid.
     */
    public void setShowGrid() {
        showGrid = true;
    }

    /**
     * Whether slice titles are written on the slices.
     */
    public void setShowLabels(boolean show) {
        showLabels = show;
    }

    public void setShowLegend() {
        showLegend = true;
    }

    public void setLegendTextSize(float size) {
        legendTextSize = size;
    }
}
