// Stand-in for the chart library that unnamed/ChartPanel calls (not served by any registry): bars from min to max.
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Draws the series that SeriesBuilder builds: a bar from min to max at each x. The bars of one x stand
 * in a column centred on it, side by side, or all in the column (shorter ones in front) when the
 * renderer is stacked.
 */
public class BarChart extends XYChartType {
    /** Width of a column, in x units (the bars stand one x unit apart). */
    private static final double COLUMN = 0.6;
    private final BarAlignment alignment;

    public BarChart(SeriesCollection dataset, XYChartRenderer renderer, BarAlignment alignment) {
        super(dataset, renderer);
        this.alignment = alignment;
    }

    /**
     * The bars of all series, each {x, min, max, series index}, in drawing order.
     */
    private ArrayList<double[]> bars() {
        ArrayList<double[]> bars = new ArrayList<double[]>();
        for (int i = 0; i < dataset.getSeriesCount(); i++) {
            ArrayList<double[]> points = dataset.getSeries(i).points;
            for (int k = 0; k + 1 < points.size(); k += 2) {
                double[] min = points.get(k);
                double[] max = points.get(k + 1);
                bars.add(new double[] {min[0], Math.min(min[1], max[1]), Math.max(min[1], max[1]), i});
            }
        }
        if (renderer.stacked) {
            Collections.sort(bars, new Comparator<double[]>() {
                @Override
                public int compare(double[] a, double[] b) {
                    return Double.compare(b[2] - b[1], a[2] - a[1]);
                }
            });
        }
        return bars;
    }

    private float left(double[] bar) {
        float column = (float) (COLUMN * plot.width() / (maxX - minX));
        float left = toX(bar[0]) - column / 2;
        return renderer.stacked ? left : left + (int) bar[3] * column / dataset.getSeriesCount();
    }

    private float width() {
        float column = (float) (COLUMN * plot.width() / (maxX - minX));
        return renderer.stacked ? column : column / dataset.getSeriesCount();
    }

    @Override
    void drawSeries(Canvas canvas, Paint paint) {
        paint.setStyle(Paint.Style.FILL);
        for (double[] bar : bars()) {
            paint.setColor(renderer.colorOf((int) bar[3]));
            float left = left(bar);
            canvas.drawRect(left, toY(bar[2]), left + width(), toY(bar[1]), paint);
        }
    }

    /**
     * Writes each bar's value at its end away from zero.
     */
    @Override
    void drawValues(Canvas canvas, Paint paint) {
        for (double[] bar : bars()) {
            double value = Math.abs(bar[1]) > Math.abs(bar[2]) ? bar[1] : bar[2];
            float textX = left(bar) + width() / 2;
            float textY = value < 0 ? toY(value) + paint.getTextSize() : toY(value) - 4;
            if (inPlot(textX, toY(value))) {
                drawValue(canvas, value, textX, textY, paint);
            }
        }
    }
}
