package unnamed;

/**
 * Moves the X maximum with the animated value while the line data is present; maxY stays NaN when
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
    public final void onAnimationUpdate(ChartAnimator CA)
    {
        Float value = (Float)CA.getAnimatedValue();
        if(!Double.isNaN(chart.maxY))
        {
            Object aobj[] = new Object[1];
            aobj[0] = value;
            chart.chartRenderer.setXMaximum((double)value.floatValue());
            chart.repaint();
        }
    }
}
