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

    ValueUpdateListener(ChartPanel ChartPane)
    {
        chart = ChartPane;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator CA)
    {
        Float value = (Float)CA.getAnimatedValue();
        if(!Double.isNaN(chart.maxY))
        {
            chart.chartRenderer.setYMinimum(value.floatValue());
            chart.repaint();
        }
    }
}
