/*
 * Animation step for the summary chart. Each frame it rebuilds chartDataset from summaryDataset,
 * multiplying every value except the last in each row by the animated factor (0 to 1) and copying
 * the last unchanged, then repaints. summaryDataset must already be set by setSummaryValues.
 * Example: row {8,0,0,2} at factor 0.5 becomes {4,0,0,2}.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;

final class DataScaleListener
    implements AnimatorUpdateListener
{
    final ChartPanel chart;

    DataScaleListener(ChartPanel chartPanel)
    {
        chart = chartPanel;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation)
    {
        Float value = (Float)animation.getAnimatedValue();
        chart.chartDataset.clear();
        for(int i = 0; i < chart.summaryDataset.getSeriesCount(); i++)
        {
            double ad[] = new double[chart.summaryDataset.getValues(i).length];
			int j = 0;
            // All values but the last are scaled by the animated factor
            for(double d : chart.summaryDataset.getValues(i))
            {
                if(j < ad.length - 1)
                {
                    ad[j] = d * value.floatValue();
                } else
                {
                    ad[j] = d * 1.0D;
                }
                j++;
            }

            chart.chartDataset.add(chart.summaryDataset.getTitle(i), ad);
        }

        chart.repaint();
    }
}
