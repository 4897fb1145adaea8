// Stand-in for the chart library's view org.achartengine.GraphicalView (not served by any registry): shows a chart,
// with zoom buttons, pinch zoom and pan.
package org.achartengine;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import unnamed.ChartType;
import unnamed.DefaultChartType;
import unnamed.PanTouchListener;
import unnamed.TouchListener;
import unnamed.ViewInvalidator;
import unnamed.XYChartType;
import unnamed.XYRenderer;
import unnamed.ZoomHelper;
import unnamed.ZoomPanTouchListener;

/**
 * View that draws its chart over its whole area. While the renderer lets zoom, three buttons (zoom in,
 * zoom out, back to the whole range) sit in the top right corner. Touches go to ZoomPanTouchListener
 * (pinch and pan) on a multi-touch screen, else to PanTouchListener (pan and the buttons), as long as
 * the renderer lets pan or zoom; the rest reaches the view's click handling.
 */
public class GraphicalView extends View {
    /** Factor of one press on the zoom in or zoom out button. */
    private static final int ZOOM_RATE = 2;
    private final ChartType chart;
    private final XYRenderer renderer;
    private final RectF zoomRectangle = new RectF();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint();
    private final TouchListener touchListener;

    public GraphicalView(Context context, ChartType chart) {
        super(context);
        this.chart = chart;
        if (chart instanceof XYChartType) {
            renderer = ((XYChartType) chart).getRenderer();
        } else {
            renderer = ((DefaultChartType) chart).getRenderer();
        }
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH)) {
            touchListener = new ZoomPanTouchListener(this, chart);
        } else {
            touchListener = new PanTouchListener(this, chart);
        }
    }

    /**
     * Area of the zoom buttons, in thirds: zoom in, zoom out, reset. Empty while zoom is off; it is
     * updated in place at each draw.
     */
    public RectF getZoomRectangle() {
        return zoomRectangle;
    }

    public void zoomIn() {
        new ZoomHelper(chart, true, ZOOM_RATE).applyZoom(0);
        repaint();
    }

    public void zoomOut() {
        new ZoomHelper(chart, false, ZOOM_RATE).applyZoom(0);
        repaint();
    }

    public void zoomReset() {
        new ZoomHelper(chart, true, ZOOM_RATE).reset();
        repaint();
    }

    /**
     * Redraws soon, from the main thread.
     */
    public void repaint() {
        handler.post(new ViewInvalidator(this));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        chart.draw(canvas, 0, 0, getWidth(), getHeight(), paint);
        if (renderer.isZoomEnabled()) {
            float button = 32 * getResources().getDisplayMetrics().density;
            float gap = button / 4;
            zoomRectangle.set(getWidth() - gap - 3 * button, gap, getWidth() - gap, gap + button);
            drawZoomButtons(canvas, button);
        } else {
            zoomRectangle.setEmpty();
        }
    }

    private void drawZoomButtons(Canvas canvas, float button) {
        String[] texts = {"+", "-", "1:1"};
        paint.reset();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(button / 2);
        for (int i = 0; i < texts.length; i++) {
            RectF area = new RectF(zoomRectangle.left + i * button + 2, zoomRectangle.top,
                    zoomRectangle.left + (i + 1) * button - 2, zoomRectangle.bottom);
            paint.setColor(Color.argb(160, 96, 96, 96));
            canvas.drawRoundRect(area, button / 6, button / 6, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(texts[i], area.centerX(), area.centerY() + button / 6, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if ((renderer.isPanEnabled() || renderer.isZoomEnabled()) && touchListener.onTouch(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
