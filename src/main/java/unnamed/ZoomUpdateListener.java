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
    public final void onAnimationUpdate(ValueAnimator CA)
    {
		Float value = (Float)CA.getAnimatedValue();
		if(!Double.isNaN(chart.maxY))
		{
			Object aobj[] = new Object[1];
			aobj[0] = value;
			chart.chartRenderer.setYMinimum((double)value.floatValue());
			chart.repaint();
		}
    }
}
