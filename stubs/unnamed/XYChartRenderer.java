// Stand-in for the chart library that unnamed/ChartPanel calls (not served by any registry): the style of an XY chart.
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.TreeMap;

/**
 * Style and visible range of an XY chart (TimeChart, BarChart): colours, labels, grid, axes, legend,
 * the range {minX, maxX, minY, maxY}, text labels for x positions, and the axes that touches may
 * zoom and pan.
 */
public class XYChartRenderer extends XYRenderer {
    int backgroundColor;
    int marginsColor;
    Paint.Align xLabelsAlign;
    Paint.Align yLabelsAlign;
    int xLabelsColor;
    int yLabelsColor;
    float axisTitleTextSize;
    int gridColor;
    int axesColor;
    boolean showAxes;
    Orientation orientation;
    boolean stacked;
    boolean antialiasing;
    boolean zoomX;
    boolean zoomY;
    boolean textLabelsOnly;
    double[] range = {Double.NaN, Double.NaN, Double.NaN, Double.NaN};
    /** The range as last given to setRange; the zoom reset button returns to it. */
    double[] initialRange = range.clone();
    final TreeMap<Double, String> textLabels = new TreeMap<Double, String>();

    public XYChartRenderer() {
        super();
    }

    @Override
    void setDefaults() {
        super.setDefaults();
        backgroundColor = Color.WHITE;
        marginsColor = Color.WHITE;
        xLabelsAlign = Paint.Align.CENTER;
        yLabelsAlign = Paint.Align.RIGHT;
        xLabelsColor = Color.DKGRAY;
        yLabelsColor = Color.DKGRAY;
        axisTitleTextSize = 10;
        gridColor = Color.LTGRAY;
        axesColor = Color.GRAY;
        showAxes = true;
        orientation = Orientation.HORIZONTAL;
        stacked = false;
        antialiasing = false;
        zoomX = true;
        zoomY = true;
        textLabelsOnly = false;
    }

    /**
     * Puts every style setting back to its default; the series styles, the range and the text labels
     * stay.
     */
    public void clear() {
        setDefaults();
    }

    /**
     * Drops the series styles, before the series are styled again.
     */
    public void reset() {
        styles.clear();
    }

    /**
     * Colour of the plot area.
     */
    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    /**
     * Colour around the plot area.
     */
    public void setMarginsColor(int color) {
        marginsColor = color;
    }

    public void setXLabelsAlign(Paint.Align align) {
        xLabelsAlign = align;
    }

    public void setYLabelsAlign(Paint.Align align) {
        yLabelsAlign = align;
    }

    public void setXLabelsColor(int color) {
        xLabelsColor = color;
    }

    public void setYLabelsColor(int color) {
        yLabelsColor = color;
    }

    /**
     * Text size of the series titles in the legend.
     */
    public void setAxisTitleTextSize(float size) {
        axisTitleTextSize = size;
    }

    /**
     * Colour of the legend texts and of the values written at the points.
     */
    public void setLabelsColor(int color) {
        labelsColor = color;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setAxesColor(int color) {
        axesColor = color;
    }

    public void setShowAxes() {
        showAxes = true;
    }

    public void setShowLegend(boolean show) {
        showLegend = show;
    }

    public void setShowGrid(boolean show) {
        showGrid = show;
    }

    /**
     * Whether touches may zoom, and pan, the x and the y range.
     */
    public void setZoomEnabled(boolean x, boolean y) {
        zoomX = x;
        zoomY = y;
        zoomEnabled = x || y;
        panEnabled = x || y;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    /**
     * The bars of all series at one x share one column, the shorter ones in front, instead of standing
     * side by side.
     */
    public void setStacked() {
        stacked = true;
    }

    public void setAntialiasing() {
        antialiasing = true;
    }

    /**
     * Visible range {minX, maxX, minY, maxY}; it is also the range the zoom reset returns to.
     */
    public void setRange(double[] range) {
        this.range = range.clone();
        initialRange = range.clone();
    }

    /**
     * Lower bound of the visible y range (the animations of ChartPanel move it down to the data's minimum).
     */
    public void setYMinimum(double min) {
        range[2] = min;
    }

    /**
     * Text shown at the x position instead of a number, once showLabels() is called.
     */
    public void addLabel(double x, String text) {
        textLabels.put(x, text);
    }

    /**
     * The x axis shows the text labels only, no numbers.
     */
    public void showLabels() {
        textLabelsOnly = true;
    }

    /**
     * Writes the value of every point or bar next to it (as setShowValues()).
     */
    public void showValues() {
        showValues = true;
    }
}
