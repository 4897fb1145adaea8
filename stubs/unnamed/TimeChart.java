// Stand-in for the chart library that unnamed/ChartPanel calls (not served by any registry): lines over dates.
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * Draws each series as a line through its points, x being dates in milliseconds; the x axis is
 * labelled with dates at whole days.
 */
public class TimeChart extends XYChartType {
    private static final double DAY = 24 * 60 * 60 * 1000d;
    private DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);

    public TimeChart(SeriesCollection dataset, XYChartRenderer renderer) {
        super(dataset, renderer);
    }

    /**
     * Pattern of the date labels, as for SimpleDateFormat.
     */
    public void setDateFormat(String format) {
        dateFormat = new SimpleDateFormat(format);
    }

    @Override
    double halfSpanX() {
        return DAY;
    }

    @Override
    TreeMap<Double, String> xLabels(Paint paint) {
        TreeMap<Double, String> labels = new TreeMap<Double, String>();
        float labelWidth = paint.measureText(dateFormat.format(new Date((long) minX))) + renderer.labelsTextSize;
        double maxCount = Math.max(1, plot.width() / labelWidth);
        double step = Math.max(1, niceStep((maxX - minX) / DAY / maxCount)) * DAY;
        // steps of whole days from local midnight
        double offset = TimeZone.getDefault().getOffset((long) minX);
        for (long k = (long) Math.ceil((minX + offset) / step); k <= Math.floor((maxX + offset) / step); k++) {
            double time = k * step - offset;
            labels.put(time, dateFormat.format(new Date((long) time)));
        }
        return labels;
    }

    @Override
    void drawSeries(Canvas canvas, Paint paint) {
        for (int i = 0; i < dataset.getSeriesCount(); i++) {
            XYSeries series = dataset.getSeries(i);
            SeriesStyle style = i < renderer.styles.size() ? renderer.styles.get(i) : null;
            float width = style instanceof SeriesRenderer ? ((SeriesRenderer) style).width : 2;
            paint.setColor(renderer.colorOf(i));
            paint.setStrokeWidth(width);
            paint.setStyle(Paint.Style.STROKE);
            Path path = new Path();
            for (int k = 0; k < series.points.size(); k++) {
                double[] point = series.points.get(k);
                if (k == 0) {
                    path.moveTo(toX(point[0]), toY(point[1]));
                } else {
                    path.lineTo(toX(point[0]), toY(point[1]));
                }
            }
            canvas.drawPath(path, paint);
            if (style instanceof SeriesRenderer && ((SeriesRenderer) style).visible) {
                paint.setStyle(Paint.Style.FILL);
                for (double[] point : series.points) {
                    canvas.drawCircle(toX(point[0]), toY(point[1]), Math.max(width, 2) + 1, paint);
                }
            }
        }
    }

    @Override
    void drawValues(Canvas canvas, Paint paint) {
        for (int i = 0; i < dataset.getSeriesCount(); i++) {
            for (double[] point : dataset.getSeries(i).points) {
                float pointX = toX(point[0]);
                float pointY = toY(point[1]);
                if (inPlot(pointX, pointY)) {
                    drawValue(canvas, point[1], pointX, pointY - 6, paint);
                }
            }
        }
    }
}
