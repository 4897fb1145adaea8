package unnamed;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;

/**
 * Same behaviour as ValueUpdateListener, used for the bar group: it moves the Y minimum while maxY
 * is present.
 */
final class ZoomUpdateListener
    implements AnimatorUpdateListener
{
    final ChartPanel chart;

    ZoomUpdateListener(ChartPanel chartPanel)
    {
        chart = chartPanel;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation)
    {
		Float value = (Float)animation.getAnimatedValue();
		if(!Double.isNaN(chart.maxY))
		{
			chart.chartRenderer.setYMinimum(value.floatValue());
			chart.repaint();
		}
    }
}
