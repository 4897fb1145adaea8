/*
 * Animation step that reveals time-series points gradually. The animated integer is the number of
 * points each series should show, and each frame appends only the points from chart.revealedCount
 * up to that value, creating a missing series at its index first. ChartPanel.animate resets
 * revealedCount to 0 before starting.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;

import java.util.Date;

final class RevealListener
    implements AnimatorUpdateListener
{
    final ChartPanel chart;

    RevealListener(ChartPanel chartPanel)
    {
        chart = chartPanel;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation)
    {
        java.util.Iterator iterator;
        int i;
        int val = (Integer)animation.getAnimatedValue();
        // Only the points revealed since the last update are added
        if(val > chart.revealedCount)
        {
            i = 0;
            iterator = chart.series.iterator();

            for(StyledLine line; iterator.hasNext(); ) {
                int k = i;
                line = (StyledLine)iterator.next();
                if(chart.dataset.getSeriesCount() < k + 1)
                {
                    chart.dataset.addSeries(new TimeSeries(line.name));
                }
                // Example: a move from 3 to 5 adds points 3 and 4 of each series; a shorter series
                // skips the indexes past its end.
                for(int l = chart.revealedCount; l < val; l++) {
                    if(line.points.length > l)
                    {
                        ((TimeSeries)chart.dataset.getSeries(k)).add(new Date((long)line.points[l].posX), line.points[l].posY);
                    }
                }
                i++;
            }

            chart.repaint();
        }

        // Recorded on every frame, so the next frame adds only points beyond this value.
        chart.revealedCount = val;
    }
}
