// Stand-in for the chart library that unnamed/ChartPanel calls (not served by any registry): a doughnut chart.
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;

/**
 * Doughnut: one ring per row of the ChartDataset (the first row outermost), one slice per value, slice j
 * in the renderer's style j; the data set's title stands in the hole.
 */
public class PieChart extends DefaultChartType {
    private final ChartDataset dataset;

    public PieChart(ChartDataset dataset, PieChartRenderer renderer) {
        super(renderer);
        this.dataset = dataset;
    }

    @Override
    public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
        PieChartRenderer style = (PieChartRenderer) renderer;
        paint.reset();
        paint.setAntiAlias(true);
        int[] margins = style.margins;
        int rows = dataset.getSeriesCount();

        // legend: one entry per slice index that has a title in some row
        ArrayList<String> titles = new ArrayList<String>();
        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int j = 0; ; j++) {
            String title = null;
            boolean any = false;
            for (int row = 0; row < rows; row++) {
                String[] rowTitles = dataset.getXValues(row);
                if (j < rowTitles.length) {
                    any = true;
                    if (title == null && rowTitles[j] != null && rowTitles[j].length() > 0) {
                        title = rowTitles[j];
                    }
                }
            }
            if (!any) {
                break;
            }
            if (title != null) {
                titles.add(title);
                colors.add(style.colorOf(j));
            }
        }
        String[] legendTitles = titles.toArray(new String[titles.size()]);
        int[] legendColors = new int[colors.size()];
        for (int i = 0; i < legendColors.length; i++) {
            legendColors[i] = colors.get(i);
        }
        int legendWidth = width - margins[1] - margins[3];
        int legend = style.showLegend
                ? legendHeight(legendTitles, style.legendTextSize, legendWidth, style.fitLegend, paint) : 0;

        float left = x + margins[1];
        float top = y + margins[0];
        float right = x + width - margins[3];
        float bottom = y + height - margins[2] - legend;
        float radius = Math.min(right - left, bottom - top) / 2 * 0.95f;
        float centreX = (left + right) / 2;
        float centreY = (top + bottom) / 2;
        if (rows > 0 && radius > 0) {
            float hole = radius * 0.35f;
            float ring = (radius - hole) / rows;
            paint.setTextSize(style.labelsTextSize);
            paint.setTextAlign(Paint.Align.CENTER);
            for (int row = 0; row < rows; row++) {
                double[] values = dataset.getValues(row);
                String[] sliceTitles = dataset.getXValues(row);
                double total = 0;
                for (double value : values) {
                    total += Math.max(0, value);
                }
                if (total <= 0) {
                    continue;
                }
                float middle = radius - ring * (row + 0.5f);
                RectF oval = new RectF(centreX - middle, centreY - middle, centreX + middle, centreY + middle);
                float start = -90;
                for (int j = 0; j < values.length; j++) {
                    float sweep = (float) (Math.max(0, values[j]) / total * 360);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(ring * 0.95f);
                    paint.setColor(style.colorOf(j));
                    canvas.drawArc(oval, start, sweep, false, paint);
                    String text = "";
                    if (style.showLabels && j < sliceTitles.length && sliceTitles[j] != null) {
                        text = sliceTitles[j];
                    }
                    if (style.showValues && values[j] != 0) {
                        text = text.length() > 0 ? text + " " + formatValue(values[j]) : formatValue(values[j]);
                    }
                    if (text.length() > 0) {
                        double angle = Math.toRadians(start + sweep / 2);
                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(style.labelsColor);
                        canvas.drawText(text, centreX + (float) (middle * Math.cos(angle)),
                                centreY + (float) (middle * Math.sin(angle)) + style.labelsTextSize / 3, paint);
                    }
                    start += sweep;
                }
            }
            if (dataset.title != null) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(style.labelsColor);
                canvas.drawText(dataset.title, centreX, centreY + style.labelsTextSize / 3, paint);
            }
        }
        if (legend > 0) {
            drawLegend(canvas, legendTitles, legendColors, style.legendTextSize, style.labelsColor,
                    (int) left, (int) bottom + margins[2], legendWidth, legend, paint);
        }
    }
}
