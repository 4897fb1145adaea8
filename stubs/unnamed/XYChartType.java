// Stand-in for the chart library that unnamed/ChartPanel calls (not served by any registry): a chart with x and y axes.
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.text.DecimalFormat;
import java.util.Map;
import java.util.TreeMap;

/**
 * Chart over an x and a y axis: draws the margins, the plot area, grid, axes, labels and legend from
 * its XYChartRenderer, and leaves the series to TimeChart and BarChart. The renderer's range decides
 * what part of the data shows; PanHelper and ZoomHelper change it.
 */
public abstract class XYChartType extends ChartType {
    final SeriesCollection dataset;
    final XYChartRenderer renderer;
    /** Plot area of the last draw; PanHelper and ZoomHelper turn screen distances into ranges with it. */
    final Rect plot = new Rect();
    /** Range of the current draw (a range of zero width is widened around its value). */
    double minX;
    double maxX;
    double minY;
    double maxY;

    XYChartType(SeriesCollection dataset, XYChartRenderer renderer) {
        this.dataset = dataset;
        this.renderer = renderer;
    }

    public XYChartRenderer getRenderer() {
        return renderer;
    }

    @Override
    public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
        paint.reset();
        paint.setAntiAlias(renderer.antialiasing);
        int[] margins = renderer.margins;
        int count = dataset.getSeriesCount();
        String[] titles = new String[count];
        int[] colors = new int[count];
        for (int i = 0; i < count; i++) {
            String title = dataset.getSeries(i).title;
            titles[i] = title == null ? "" : title;
            colors[i] = renderer.colorOf(i);
        }
        int legendWidth = width - margins[1] - margins[3];
        int legend = renderer.showLegend
                ? legendHeight(titles, renderer.axisTitleTextSize, legendWidth, renderer.fitLegend, paint) : 0;
        plot.set(x + margins[1], y + margins[0], x + width - margins[3], y + height - margins[2] - legend);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(renderer.marginsColor);
        canvas.drawRect(x, y, x + width, y + height, paint);
        paint.setColor(renderer.backgroundColor);
        canvas.drawRect(plot, paint);

        boolean drawable = plot.width() > 0 && plot.height() > 0 && takeRange();
        TreeMap<Double, String> xLabels = new TreeMap<Double, String>();
        TreeMap<Double, String> yLabels = new TreeMap<Double, String>();
        if (drawable) {
            paint.setTextSize(renderer.labelsTextSize);
            xLabels = renderer.textLabelsOnly ? textLabels() : xLabels(paint);
            yLabels = numberLabels(minY, maxY, plot.height() / (renderer.labelsTextSize * 3));
            if (renderer.showGrid) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(0);
                paint.setColor(renderer.gridColor);
                for (double v : xLabels.keySet()) {
                    canvas.drawLine(toX(v), plot.top, toX(v), plot.bottom, paint);
                }
                for (double v : yLabels.keySet()) {
                    canvas.drawLine(plot.left, toY(v), plot.right, toY(v), paint);
                }
            }
            canvas.save();
            canvas.clipRect(plot);
            drawSeries(canvas, paint);
            canvas.restore();
            if (renderer.showValues) {
                paint.setStyle(Paint.Style.FILL);
                paint.setTextSize(renderer.labelsTextSize);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setColor(renderer.labelsColor);
                drawValues(canvas, paint);
            }
        }

        if (renderer.showAxes) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(0);
            paint.setColor(renderer.axesColor);
            // The x axis runs along y = 0 when that is in view, so negative values lie below it.
            float axisY = drawable && minY < 0 && maxY > 0 ? toY(0) : plot.bottom;
            canvas.drawLine(plot.left, axisY, plot.right, axisY, paint);
            canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, paint);
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(renderer.labelsTextSize);
        paint.setColor(renderer.xLabelsColor);
        paint.setTextAlign(renderer.xLabelsAlign);
        for (Map.Entry<Double, String> label : xLabels.entrySet()) {
            canvas.drawText(label.getValue(), toX(label.getKey()), plot.bottom + renderer.labelsTextSize, paint);
        }
        paint.setColor(renderer.yLabelsColor);
        paint.setTextAlign(renderer.yLabelsAlign);
        for (Map.Entry<Double, String> label : yLabels.entrySet()) {
            float labelY = toY(label.getKey());
            if (renderer.yLabelsAlign == Paint.Align.LEFT) {
                // inside the plot area, just above its grid line
                canvas.drawText(label.getValue(), plot.left + 3, labelY - 3, paint);
            } else {
                canvas.drawText(label.getValue(), plot.left - 3, labelY + renderer.labelsTextSize / 3, paint);
            }
        }

        if (legend > 0) {
            drawLegend(canvas, titles, colors, renderer.axisTitleTextSize, renderer.labelsColor,
                    plot.left, plot.bottom + margins[2], legendWidth, legend, paint);
        }
    }

    /**
     * Takes the renderer's range for this draw; false when there is nothing that can be shown (a bound
     * not set, an infinite or an inverted range).
     */
    private boolean takeRange() {
        double[] range = renderer.range;
        minX = range[0];
        maxX = range[1];
        minY = range[2];
        maxY = range[3];
        if (Double.isNaN(minX + maxX + minY + maxY)
                || Double.isInfinite(maxX - minX) || Double.isInfinite(maxY - minY)
                || maxX < minX || maxY < minY) {
            return false;
        }
        if (maxX == minX) {
            minX -= halfSpanX();
            maxX += halfSpanX();
        }
        if (maxY == minY) {
            minY -= 1;
            maxY += 1;
        }
        return true;
    }

    /**
     * Half the width of the x range shown when all points share one x value.
     */
    double halfSpanX() {
        return 1;
    }

    float toX(double value) {
        return (float) (plot.left + (value - minX) / (maxX - minX) * plot.width());
    }

    float toY(double value) {
        return (float) (plot.bottom - (value - minY) / (maxY - minY) * plot.height());
    }

    boolean inPlot(float screenX, float screenY) {
        return screenX >= plot.left && screenX <= plot.right && screenY >= plot.top && screenY <= plot.bottom;
    }

    /**
     * Writes a value at the given baseline, moved inside the plot area where it would cross its edge.
     */
    void drawValue(Canvas canvas, double value, float textX, float baseline, Paint paint) {
        float textY = Math.min(Math.max(baseline, plot.top + paint.getTextSize()), plot.bottom - 4);
        canvas.drawText(formatValue(value), textX, textY, paint);
    }

    /**
     * Labels of the x axis; numbers unless a chart writes them otherwise.
     */
    TreeMap<Double, String> xLabels(Paint paint) {
        return numberLabels(minX, maxX, plot.width() / (paint.measureText("00000") * 1.5));
    }

    private TreeMap<Double, String> textLabels() {
        TreeMap<Double, String> labels = new TreeMap<Double, String>();
        for (Map.Entry<Double, String> label : renderer.textLabels.entrySet()) {
            if (label.getKey() >= minX && label.getKey() <= maxX) {
                labels.put(label.getKey(), label.getValue());
            }
        }
        return labels;
    }

    /**
     * 1, 2 or 5 times a power of ten, at least as large as the given step.
     */
    static double niceStep(double rough) {
        double power = Math.pow(10, Math.floor(Math.log10(rough)));
        double fraction = rough / power;
        return (fraction <= 1 ? 1 : fraction <= 2 ? 2 : fraction <= 5 ? 5 : 10) * power;
    }

    /**
     * Round values between min and max, at most about maxCount of them, with their texts.
     */
    static TreeMap<Double, String> numberLabels(double min, double max, double maxCount) {
        TreeMap<Double, String> labels = new TreeMap<Double, String>();
        double step = niceStep((max - min) / Math.max(1, maxCount));
        DecimalFormat format = new DecimalFormat();
        format.setGroupingUsed(false);
        format.setMaximumFractionDigits(Math.max(0, (int) -Math.floor(Math.log10(step))));
        for (long k = (long) Math.ceil(min / step); k <= Math.floor(max / step); k++) {
            labels.put(k * step, format.format(k * step));
        }
        return labels;
    }

    abstract void drawSeries(Canvas canvas, Paint paint);

    /**
     * Writes the values of the points in view; the paint is set for the texts.
     */
    abstract void drawValues(Canvas canvas, Paint paint);
}
