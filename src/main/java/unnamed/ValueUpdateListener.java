package unnamed;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;

/**
 * Moves the Y minimum with the animated value while the line data is present; maxY stays NaN when
 * there are no points.
 */
final class ValueUpdateListener
    implements AnimatorUpdateListener
{
    final ChartPanel chart;

    ValueUpdateListener(ChartPanel chartPanel)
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
