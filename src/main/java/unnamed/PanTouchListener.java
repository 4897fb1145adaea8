/*
 * Handles single-finger touches on a chart view. A drag pans the chart through a PanHelper when
 * panning is enabled. A tap inside the zoom rectangle zooms in, zooms out or resets, depending on
 * which third of its width was hit. The last touch point is kept between events so each move pans
 * from the previous position, and the view is repainted after every move.
 */
package unnamed;

import android.graphics.RectF;
import android.view.MotionEvent;

import org.achartengine.GraphicalView;

public final class PanTouchListener
    implements TouchListener
{
    private float previousY;
    private float previousX;
    private GraphicalView chartView;
    private RectF bounds = new RectF();
    private PanHelper panHelper;
    private XYRenderer renderer;

    /**
     * Any chart type other than XYChartType must be a DefaultChartType, or the cast throws.
     * panHelper is created only if panning is enabled at this point.
     */
    public PanTouchListener(GraphicalView chartView, ChartType chartType)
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

    }

    @Override
    public final boolean onTouch(MotionEvent event)
    {
        boolean handled = true;
        int action = event.getAction();
        if ((renderer != null) && (action == MotionEvent.ACTION_MOVE))
        {
            if (previousX >= 0 || previousY >= 0)
            {
                float currentX = event.getX();
                float currentY = event.getY();

                if (renderer.isPanEnabled())
                {
                    panHelper.pan(previousX, previousY, currentX, currentY);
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
                previousX = event.getX();
                previousY = event.getY();
                if ((renderer != null) && renderer.isZoomEnabled()
                    && bounds.contains(previousX, previousY))
                {
                    // With bounds.left 100 and width 90, an x below 130 zooms in, an x below 160
                    // zooms out, and any other x resets.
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
                    return true;
                }
            }
            else if (action == MotionEvent.ACTION_UP)
            {
                previousX = 0;
                previousY = 0;
            }
        }
        // Events not consumed above are reported as handled only when the renderer's range is not
        // fixed.
        handled = !renderer.isFixedRange();

        return handled;
    }
}
