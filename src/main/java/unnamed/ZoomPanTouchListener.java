/*
 * Turns touches on a chart view into pans, pinch zooms and tap zooms. A one-finger drag pans
 * through PanHelper. With two fingers, the change in finger spacing scales the X axis, the Y axis
 * or both through ZoomHelper. A tap inside the zoom rectangle zooms in, zooms out or resets,
 * depending on which third was hit. The previous positions of the first and second pointers are
 * kept in fields, and a -1 in previousX and previousY blocks moves until the next ACTION_DOWN.
 */
package unnamed;

import android.graphics.RectF;
import android.view.MotionEvent;

import org.achartengine.GraphicalView;

public final class ZoomPanTouchListener implements TouchListener
{
    private float previousY;
    private float previousY2;
    private float previousX2;
    private float previousX;
    private GraphicalView chartView;
    private RectF bounds = new RectF();
    private PanHelper panHelper;
    private ZoomHelper zoomHelper;
    private XYRenderer renderer;

    /**
     * A non-XY chart type must be a DefaultChartType, or the cast throws. Each helper is created
     * only if its feature is enabled at this point.
     */
    public ZoomPanTouchListener(GraphicalView chartView, ChartType chartType)
    {
        this.chartView = chartView;
        bounds = this.chartView.getZoomRectangle();
        if (chartType instanceof XYChartType)
        {
            renderer = ((XYChartType)chartType).getRenderer();
        }
        else
        {
            renderer = ((DefaultChartType)chartType).getRenderer();
        }
        if (renderer.isPanEnabled())
        {
            panHelper = new PanHelper(chartType);
        }

        if (renderer.isZoomEnabled())
        {
            zoomHelper = new ZoomHelper(chartType, true, 1);
        }
    }

    @Override
    public final boolean onTouch(MotionEvent event)
    {
        boolean handled = true;
        // getActionMasked strips the pointer index, so an ACTION_POINTER_UP from a second finger
        // is recognized below.
        int action = event.getActionMasked();
        if ((renderer != null) && (action == MotionEvent.ACTION_MOVE))
        {
            if (previousX >= 0 || previousY >= 0)
            {
                float currentX = event.getX(0);
                float currentY = event.getY(0);

                if (event.getPointerCount() > 1 && (previousX2 >= 0 || previousY2 >= 0)
                    && renderer.isZoomEnabled())
                {
                    float currentX2 = event.getX(1);
                    float currentY2 = event.getY(1);

                    float newDistanceX = Math.abs(currentX - currentX2);
                    float newDistanceY = Math.abs(currentY - currentY2);
                    float oldDistanceX = Math.abs(previousX - previousX2);
                    float oldDistanceY = Math.abs(previousY - previousY2);

                    float deltaX = Math.abs(currentX - previousX);
                    float deltaY = Math.abs(currentY - previousY);
                    float deltaX2 = Math.abs(currentX2 - previousX2);
                    float deltaY2 = Math.abs(currentY2 - previousY2);
                    // This is float division. A zero horizontal move gives Infinity, and a finger
                    // that did not move at all gives NaN, which fails both slope tests and falls
                    // to the last branch.
                    float slope = deltaY / deltaX;
                    float slope2 = deltaY2 / deltaX2;
                    // оба пальца движутся почти горизонтально: масштаб по X
                    if (slope <= 0.25 && slope2 <= 0.25)
                    {
                        // For example, finger moves of (10, 2) and (8, 1) give slopes 0.2 and
                        // 0.125, so a spread from 100 to 105 pixels sends 1.05 for axis 1.
                        zoom(newDistanceX / oldDistanceX, 1);
                    }
                    // оба пальца движутся почти вертикально: масштаб по Y
                    else if (slope >= 3.73 && slope2 >= 3.73)
                    {
                        zoom(newDistanceY / oldDistanceY, 2);
                    }
                    else
                    {
                        // When the fingers move in mixed directions, axis 0 is zoomed by the ratio
                        // along whichever direction the first finger moved more.
                        zoom(deltaX >= deltaY ? newDistanceX / oldDistanceX
                            : newDistanceY / oldDistanceY, 0);
                    }

                    previousX2 = currentX2;
                    previousY2 = currentY2;
                }
                else if (renderer.isPanEnabled())
                {
                    panHelper.pan(previousX, previousY, currentX, currentY);
                    previousX2 = 0;
                    previousY2 = 0;
                }
                previousX = currentX;
                previousY = currentY;
                chartView.repaint();
                return true;
            }
        }
        else
        {
            if (action == MotionEvent.ACTION_DOWN)
            {
                previousX = event.getX(0);
                previousY = event.getY(0);
                if ((renderer != null) && renderer.isZoomEnabled()
                    && bounds.contains(previousX, previousY))
                {
                    if (previousX < bounds.left + bounds.width() / 3)
                    {
                        chartView.zoomIn();
                    }
                    else if (previousX < bounds.left + 2 * bounds.width() / 3)
                    {
                        chartView.zoomOut();
                    }
                    else
                    {
                        chartView.zoomReset();
                    }
                    // These are the same thirds as in PanTouchListener: with left 0 and width 300,
                    // an x below 100 zooms in, an x below 200 zooms out, and the rest resets.
                    return true;
                }
            }
            else if (action == MotionEvent.ACTION_UP
                     || action == MotionEvent.ACTION_POINTER_UP)
            {
                previousX = 0;
                previousY = 0;
                previousX2 = 0;
                previousY2 = 0;
                if (action == MotionEvent.ACTION_POINTER_UP)
                {
                    // After one of two fingers lifts, -1 makes the MOVE test fail, so the
                    // remaining finger pans nothing until a new ACTION_DOWN.
                    previousX = -1;
                    previousY = -1;
                }
            }
        }
        // Events not consumed above are reported as handled only when the renderer's range is not
        // fixed.
        handled = !renderer.isFixedRange();
        
        return handled;
    }

    /**
     * The scale is clamped to [0.9, 1.1], and any value reaching either bound is dropped. For
     * example, 1.05 is applied, while 1.3 (or Infinity from a zero old distance) clamps to 1.1 and
     * is ignored; NaN, from two zero distances, is ignored too.
     */
    private void zoom(float scale, int axis)
    {
        final float maxScale = (float)1.1;
        final float minScale = (float)0.9;
        scale = Math.min(scale, maxScale);
        scale = Math.max(scale, minScale);
        if (Float.isNaN(scale) || scale <= minScale || scale >= maxScale)
        {
            return;
        }

        // The accepted scale is stored in the helper's field before applyZoom uses it with the
        // axis code.
        zoomHelper.scale = scale;
        zoomHelper.applyZoom(axis);
    }
    
  
}
