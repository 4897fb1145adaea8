// Stand-in for the chart library that unnamed/ChartPanel calls (not served by any registry): what every renderer holds.
package unnamed;

import android.graphics.Color;

import java.util.ArrayList;

/**
 * Base of the renderers: one style per series, text size, margins, what is shown, and whether touches
 * may pan or zoom the chart.
 */
public class XYRenderer implements ChartRenderer {
    final ArrayList<SeriesStyle> styles = new ArrayList<SeriesStyle>();
    boolean panEnabled;
    boolean zoomEnabled;
    boolean fixedRange;
    float labelsTextSize;
    int labelsColor;
    boolean fitLegend;
    boolean showLegend;
    boolean showGrid;
    boolean showValues;
    /** top, left, bottom, right */
    int[] margins;

    XYRenderer() {
        setDefaults();
    }

    /**
     * Style of a new renderer. Pan and zoom start enabled, so the touch listener that GraphicalView makes
     * at once gets its helpers; the callers turn them off afterwards where they want a still chart.
     */
    void setDefaults() {
        panEnabled = true;
        zoomEnabled = true;
        fixedRange = false;
        labelsTextSize = 10;
        labelsColor = Color.DKGRAY;
        fitLegend = false;
        showLegend = false;
        showGrid = false;
        showValues = false;
        margins = new int[] {20, 30, 10, 20};
    }

    public boolean isPanEnabled() {
        return panEnabled;
    }

    public boolean isZoomEnabled() {
        return zoomEnabled;
    }

    /**
     * True when touches must not change the chart, so the view's own click handling gets them.
     */
    public boolean isFixedRange() {
        return fixedRange;
    }

    @Override
    public int getSeriesCount() {
        return styles.size();
    }

    /**
     * Style of the next series (or slice), by index.
     */
    public void addSeriesRenderer(SeriesStyle style) {
        styles.add(style);
    }

    public void setLabelsTextSize(float size) {
        labelsTextSize = size;
    }

    /**
     * The legend takes as many rows as its entries need, not only one.
     */
    public void setFitLegend() {
        fitLegend = true;
    }

    /**
     * Margins around the chart in pixels: top, left, bottom, right.
     */
    public void setMargins(int[] margins) {
        this.margins = margins.clone();
    }

    /**
     * Writes the value of every point (or slice) next to it.
     */
    public void setShowValues() {
        showValues = true;
    }

    int colorOf(int index) {
        return index < styles.size() ? styles.get(index).color : Color.GRAY;
    }
}
