package unnamed;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;

import java.util.Iterator;

/**
 * Rebuilds every bar series on each frame, with values capped at the animated value. Each series
 * must have at least four points or the indexing throws.
 */
final class BarUpdateListener
    implements AnimatorUpdateListener
{
    final ChartPanel chart;

    BarUpdateListener(ChartPanel chartPanel)
    {
        chart = chartPanel;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation)
    {
        double d = ((Float)animation.getAnimatedValue()).floatValue();
        int i = 0;
        for(Iterator iterator = this.chart.series.iterator(); iterator.hasNext();)
        {
            StyledLine s = (StyledLine)iterator.next();
            // The old series at this index is removed and the rebuilt one put in its place, so the
            // dataset count and the order stay the same.
            if(this.chart.dataset.getSeriesCount() >= i + 1)
                this.chart.dataset.removeSeries(i);
            SeriesBuilder seriesBuilder = new SeriesBuilder(s.name);
            // Each value is capped at the current animated value
            seriesBuilder.add(0, !(s.points[0].posY > d) ? s.points[0].posY : d);
            seriesBuilder.add(0, !(s.points[1].posY > d) ? s.points[1].posY : d);
            seriesBuilder.add(0, !(s.points[2].posY > d) ? s.points[2].posY : d);
            double v;
            if(!(s.points[3].posY > d))
            {
                v = s.points[3].posY;
            } else
            {
                v = d;
            }
            // The fourth point goes in as the first coordinate, unlike the first three, which
            // matches how fillBarData stores negative values.
            seriesBuilder.add(v, 0);
            this.chart.dataset.addSeries(i, seriesBuilder.build());
            if(chart.chartRenderer.getSeriesCount() < i + 1)
                chart.addSeriesColor(s);
            i++;
        }

        {
            chart.repaint();
        }
    }
}
