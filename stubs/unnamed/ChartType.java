// Stand-in for the chart library that unnamed/ChartPanel calls (not served by any registry): a chart that draws itself.
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.text.DecimalFormat;

/**
 * A chart that draws itself into a rectangle of a canvas; GraphicalView shows it. Also holds the legend
 * and number formatting that the charts share.
 */
public abstract class ChartType {
    public abstract void draw(Canvas canvas, int x, int y, int width, int height, Paint paint);

    static String formatValue(double value) {
        return new DecimalFormat("0.##").format(value);
    }

    private static float lineHeight(float textSize) {
        return textSize * 1.4f;
    }

    private static float entryWidth(String title, float textSize, Paint paint) {
        return textSize + 4 + paint.measureText(title) + textSize;
    }

    /**
     * Height of a legend of these titles laid out in rows across width: all rows when fit is set,
     * otherwise one row (entries that do not fit in it are not drawn).
     */
    static int legendHeight(String[] titles, float textSize, int width, boolean fit, Paint paint) {
        if (titles.length == 0) {
            return 0;
        }
        paint.setTextSize(textSize);
        int rows = 1;
        float used = 0;
        for (String title : titles) {
            float w = entryWidth(title, textSize, paint);
            if (used > 0 && used + w > width) {
                rows++;
                used = 0;
            }
            used += w;
        }
        return (int) Math.ceil(lineHeight(textSize) * (fit ? rows : 1));
    }

    /**
     * Draws a colour square and the title of each entry, row after row, inside the given box.
     */
    static void drawLegend(Canvas canvas, String[] titles, int[] colors, float textSize, int textColor,
            int left, int top, int width, int height, Paint paint) {
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setStyle(Paint.Style.FILL);
        float line = lineHeight(textSize);
        float x = left;
        float y = top;
        for (int i = 0; i < titles.length; i++) {
            float w = entryWidth(titles[i], textSize, paint);
            if (x > left && x + w > left + width) {
                x = left;
                y += line;
            }
            if (y + line > top + height + 1) {
                break;
            }
            float box = textSize * 0.8f;
            float boxTop = y + (line - box) / 2;
            paint.setColor(colors[i]);
            canvas.drawRect(x, boxTop, x + box, boxTop + box, paint);
            paint.setColor(textColor);
            canvas.drawText(titles[i], x + textSize + 4, y + (line + textSize) / 2 - textSize * 0.15f, paint);
            x += w;
        }
    }
}
