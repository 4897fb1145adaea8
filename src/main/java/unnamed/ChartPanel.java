/*
 * Builds one chart view and animates its data. Three factories choose the kind: createChart makes
 * a time chart for types 1 to 7, createBarChart a horizontal stacked bar chart for type 20, and
 * createSummaryChart a pie chart for type 31. The private constructor maps the type to group 1, 3
 * or 7 and loads the colour style. The StyledLine entries in series are the source data: animate
 * copies them into dataset through fillLineData or fillBarData and starts a ValueAnimator whose
 * listener moves the Y minimum or scales summaryDataset into chartDataset on each frame, then
 * repaints.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quamemex.MyHTC.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.achartengine.GraphicalView;

public final class ChartPanel
{
    /**
     * Light and dark palettes indexed by series position, chosen between by colorFor. Both must
     * stay the same length, because colorFor checks only SERIES_COLORS.length before indexing
     * either one.
     */
    public static int SERIES_COLORS[] = {
        -16746548, Color.RED, Color.CYAN, Color.GREEN, Color.YELLOW
    };
    public static int SERIES_COLORS_DARK[] = {
        -12255028, -47872, -8388652, -5374161, -10496
    };
    public GraphicalView chartView;
    public ChartDataset chartDataset;
    /**
     * Target values written by setSummaryValues; during animation DataScaleListener scales them
     * into chartDataset, which is the dataset the pie chart draws.
     */
    public ChartDataset summaryDataset;
    public String title;
    private int chartType;
    /**
     * Group 1 for time charts, 3 for bar charts and 7 for the summary chart; animate and
     * fillLineData/fillBarData are chosen by this value.
     */
    public int group;
    public XYChartRenderer chartRenderer;
    public SeriesCollection dataset;
    public List series;
    /**
     * Data bounds from the last fillLineData or fillBarData call. They stay NaN until a point is
     * seen, and the Y-range listeners skip every frame while maxY is NaN.
     */
    double minX;
    double maxX;
    double minY;
    double maxY;
    private PieChartRenderer pieRenderer;
    int group1Codes[] = {
        1, 2, 3, 4, 5, 6, 7
    };
    int group2Codes[] = new int[0];
    int group3Codes[] = {
        20
    };
    int group4Codes[] = {
        31
    };
    /**
     * Number of points per series already added by the reveal listener; animate sets it back to 0
     * before each start.
     */
    int revealedCount;
    /**
     * The current animation, kept so a later animate or stopAnimation can cancel it.
     */
    ValueAnimator animator;
    Context context;
    private Handler handler;
    /**
     * Colours loaded in the constructor: the back and fore colours for the XY renderer and the
     * colors map the summary chart reads.
     */
    private ChartStyle settings;

    /**
     * Rejects a type outside the four code groups with a RuntimeException, so no panel is
     * returned. Example: type 3 gives group 1, type 20 group 3, type 31 group 7, and type 8
     * throws.
     */
    private ChartPanel(Context context, int chartType)
    {
        chartRenderer = new XYChartRenderer();
        dataset = new SeriesCollection();
        series = new ArrayList();
        revealedCount = 0;
        handler = new Handler();
        settings = new ChartStyle();

        this.context = context;
        this.chartType = chartType;

        {
            // binarySearch needs sorted arrays; the last two arrays are not sorted here but each
            // holds a single code.
            Arrays.sort(group1Codes);
            Arrays.sort(group2Codes);

            // The chart type decides which group of drawing and animation it belongs to
            {
                if (Arrays.binarySearch(group1Codes, chartType) >= 0) {
                    group = 1;
                } else if (Arrays.binarySearch(group2Codes, chartType) >= 0) {
                    group = 2;
                } else if (Arrays.binarySearch(group3Codes, chartType) >= 0) {
                    group = 3;
                } else if (Arrays.binarySearch(group4Codes, chartType) >= 0) {
                    group = 7;
                } else {
                    group = 0;
                    throw new RuntimeException("Некорректно определен тип графика");
                }
            }
        }
        settings.loadStyle(this.context);
    }

    /**
     * Returns width 4 for an index of 0 or below and 2 for any other index, so the first series is
     * drawn thicker.
     */
    public static int lineWidthFor(int i)
    {
        return i <= 0 ? 4 : 2;
    }

    /**
     * Falls back to dark grey for indexes past the palette. A tank of 1 picks the light palette
     * and any other value the dark one. Example: colorFor(1, 1) is red, colorFor(5, 1) dark grey.
     */
    public static int colorFor(int index, int tank)
    {
        if(index >= SERIES_COLORS.length) return Color.DKGRAY;
        return tank == 1 ? SERIES_COLORS[index] : SERIES_COLORS_DARK[index];
    }

    /**
     * Pairs each values array with the label array at the same index and names the entries 2007,
     * 2008 and so on. xTitles needs at least as many entries as values, or get throws.
     */
    private static ChartDataset buildDataset(String title, List xTitles, List values)
    {
        ChartDataset chartDataset = new ChartDataset(title);
        int i = 0;
        for(Iterator iterator = values.iterator(); iterator.hasNext(); )
        {
        	chartDataset.add(String.valueOf(i + 2007), (String[])xTitles.get(i), (double[])iterator.next());
            i++;
        }
        return chartDataset;
    }

    /**
     * Inflates the title template, sets its title and adds the chart to the inner frame. The root
     * is inflated without a parent, so the caller has to add the returned view to a layout.
     */
    public static ViewGroup wrapInTemplate(Context context, GraphicalView graphicalView, String title)
    {
    	FrameLayout frameLayout = ((FrameLayout)((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.aut_graph_template2, null, false));
		FrameLayout flFrame = ((FrameLayout)frameLayout.findViewById(R.id.flFrame));
		((TextView)frameLayout.findViewById(R.id.tvTitle)).setText(title);
        flFrame.addView(graphicalView);
        return frameLayout;
    }

    /**
     * Example: join("a", "b") gives "a, b".
     */
    public static String join(String a, String b)
    {
        return a + ", " + b;
    }


    /**
     * Builds a time chart. When preview is true it becomes a clickable preview without a legend or
     * zoom, and context must implement View.OnClickListener or the cast throws.
     */
    public static ChartPanel createChart(Context context, int chartType, String title, boolean preview)
    {
        ChartPanel chart = new ChartPanel(context, chartType);
        chart.title = title;
        SeriesCollection series = chart.dataset;
        XYChartRenderer multiRenderer = chart.chartRenderer;

        ChartUtils.checkDatasetRenderer(series, multiRenderer);
        TimeChart timechart = new TimeChart(series, multiRenderer);
        // X labels format the Date points as day-month-two-digit-year; fillLineData builds those
        // dates from posX in milliseconds.
        timechart.setDateFormat("dd-MM-yy");

		chart.chartView = new GraphicalView(context, timechart);
        // This is called before the mode-specific settings below, so those settings are applied on
        // top of the default style.
        chart.applyDefaultStyle();
        chart.chartRenderer.setShowAxes();
        chart.chartRenderer.setShowLegend(false);

		chart.chartView.setId(chartType);

        if (!preview) {
        	chart.chartRenderer.setShowLegend(true);
        	chart.chartRenderer.setShowValues();
        	chart.chartRenderer.setShowGrid(true);
			chart.chartRenderer.setZoomEnabled(true, true);
		} else {
			// Clickable preview: clicks are handled by the context
			chart.chartView.setFocusable(true);
			chart.chartView.setClickable(true);
			chart.chartView.setOnClickListener((View.OnClickListener)context);
			chart.chartRenderer.setShowGrid(false);
			chart.chartRenderer.setZoomEnabled(false, false);
		}

        return chart;
    }

    /**
     * Builds the type 31 pie chart from three fixed rows labelled MAX, Last and MIN. Each row has
     * two values that sum to 15 (12.99 + 2.01, 10.99 + 4.01, 8.75 + 6.25). zoomable is unboxed, so
     * a null value throws. If allSeriesConsistent rejects the dataset, the
     * IllegalArgumentException at the end is thrown.
     */
    public static ChartPanel createSummaryChart(Context context, String title, Boolean zoomable)
    {
		ChartPanel chartPanel = new ChartPanel(context, 31);
		chartPanel.title = title;
        List items = new ArrayList();
        items.add(new double[] { 12.99, 2.01});
        items.add(new double[] { 10.99, 4.01});
        items.add(new double[] { 8.75, 6.25});

        List labels = new ArrayList();
        labels.add(new String[] { "MAX", ""});
        labels.add(new String[] { "Last", ""});
        labels.add(new String[] { "MIN", ""});
        // buildDataset names the three rows 2007, 2008 and 2009 in list order.
        ChartDataset dataset = ChartPanel.buildDataset("лала", labels, items);
        chartPanel.chartDataset = dataset;
        PieChartRenderer renderer = new PieChartRenderer();
        renderer.setPanEnabled();
		renderer.setClickEnabled();
		renderer.setShowGrid();
		renderer.setShowLabels(false);
		renderer.setShowLegend();
		renderer.setShowGrid();
		renderer.setShowValues();
		float size = 15;
	    renderer.setLabelsTextSize(size);
	    renderer.setLegendTextSize(size);
	    renderer.setFitLegend();

		// All four margins are zero, so the pie uses the whole view.
		int marg[] = new int[4];
        marg[0] = 0;
        marg[1] = 0;
        marg[2] = 0;
        marg[3] = 0;
		renderer.setMargins(marg);

		// Four styles are added in this order: ColorEffectMin, ColorEffectLast and ColorEffectMax
		// from the settings map, then the background colour. A key missing from the map makes
		// intValue throw a NullPointerException.
		SeriesStyle seriesRenderer = new SeriesStyle();
        seriesRenderer.setColor(((Integer) chartPanel.settings.colors.get("ColorEffectMin")).intValue());
       	renderer.addSeriesRenderer(seriesRenderer);
        seriesRenderer = new SeriesStyle();
        seriesRenderer.setColor(((Integer) chartPanel.settings.colors.get("ColorEffectLast")).intValue());
        renderer.addSeriesRenderer(seriesRenderer);
        seriesRenderer = new SeriesStyle();
        seriesRenderer.setColor(((Integer) chartPanel.settings.colors.get("ColorEffectMax")).intValue());
        renderer.addSeriesRenderer(seriesRenderer);
        seriesRenderer = new SeriesStyle();
        seriesRenderer.setColor(chartPanel.settings.backColor);
        renderer.addSeriesRenderer(seriesRenderer);
        chartPanel.pieRenderer = renderer;
        {
			ChartDataset dataset2 = chartPanel.chartDataset;
			PieChartRenderer pieChartRenderer = chartPanel.pieRenderer;
			if ((null != dataset2) && (null != pieChartRenderer)) {
				if (ChartUtils.allSeriesConsistent(dataset2)) {
					PieChart pieChart = new PieChart(dataset2, pieChartRenderer);
					chartPanel.chartView = new GraphicalView(context, pieChart);
					chartPanel.chartView.setId(31);
					chartPanel.chartView.setOnClickListener(new NoOpClickListener());
					chartPanel.applyDefaultStyle();
					if (zoomable) {
						chartPanel.chartRenderer.setShowGrid(true);
						chartPanel.chartRenderer.setZoomEnabled(true, true);
					} else {
						chartPanel.chartRenderer.setShowGrid(false);
						chartPanel.chartRenderer.setZoomEnabled(false, false);
					}
					return chartPanel;
				}
			}
		}
        throw new IllegalArgumentException("Titles and values should be not null and the dataset number of items should be equal to the number of series renderers");
    }

    /**
     * Builds a horizontal stacked bar chart of type 20. zoomable drives the grid and zoom, and
     * clickable makes the view clickable with context as the listener. Passing a null zoomable throws
     * when it is unboxed.
     */
    public static ChartPanel createBarChart(Context context, String title, boolean clickable, Boolean zoomable)
    {
        ChartPanel chart = new ChartPanel(context, 20);
        chart.title = title;
        SeriesCollection series = chart.dataset;
        XYChartRenderer multiRenderer = chart.chartRenderer;
        BarAlignment barAlignment = BarAlignment.DEFAULT;
        ChartUtils.checkDatasetRenderer(series, multiRenderer);
        BarChart barChart = new BarChart(series, multiRenderer, barAlignment);
		chart.chartView = new GraphicalView(context, barChart);
        chart.chartView.setId(20);
        chart.applyDefaultStyle();
        chart.chartRenderer.setOrientation(Orientation.HORIZONTAL);
		chart.chartRenderer.setStacked();
        chart.chartRenderer.setAntialiasing();
		if (zoomable) {
			chart.chartRenderer.setShowGrid(true);
			chart.chartRenderer.setZoomEnabled(true, true);
		} else {
			chart.chartRenderer.setShowGrid(false);
			chart.chartRenderer.setZoomEnabled(false, false);
		}

        if (clickable) {
            chart.chartView.setFocusable(true);
			chart.chartView.setClickable(true);
            chart.chartView.setOnClickListener((View.OnClickListener)context);
		}
		return chart;
    }

	/**
	 * Configures the XY renderer with the loaded colours, left-aligned labels and a label size
	 * taken from the graph_label_size preference (default 18).
	 */
	private void applyDefaultStyle()
    {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this.context);
        int labelTextSize = pref.getInt("graph_label_size", 18);

        chartRenderer.clear();
        chartRenderer.setBackgroundColor(this.settings.backColor);
        chartRenderer.setMarginsColor(this.settings.backColor);
        chartRenderer.setXLabelsAlign(Paint.Align.LEFT);
        chartRenderer.setYLabelsAlign(Paint.Align.LEFT);
        chartRenderer.setXLabelsColor(this.settings.foreColor);
        chartRenderer.setYLabelsColor(this.settings.foreColor);
		chartRenderer.setAxisTitleTextSize(labelTextSize);
		chartRenderer.setLabelsTextSize(labelTextSize);
        chartRenderer.setLabelsColor(this.settings.foreColor);
        chartRenderer.setFitLegend();
        chartRenderer.setGridColor(this.settings.foreColor);
        // The bottom margin equals the label size so the X labels have room. Example: size 24
        // gives margins 10, 30, 24, 0.
        int margin[] = new int[4];

        margin[0] = 10;
        margin[1] = 30;
        margin[2] = labelTextSize;
        margin[3] = 0;
		chartRenderer.setMargins(margin);
    }

    /**
     * Rebuilds dataset as one time series per StyledLine, in list order, and tracks the overall X
     * and Y bounds across all points. The bounds start from the first point of the first non-empty
     * line; if there are no points they stay NaN and the renderer range is set to NaNs. Example:
     * lines with Y values 3, 7 and 1, 5 give minY 1 and maxY 7.
     */
    private void fillLineData()
    {
        minX = Double.NaN;
        maxX = Double.NaN;
        minY = Double.NaN;
        maxY = Double.NaN;
        // The old series are dropped, so calling this again does not add the points a second time.
        dataset.clear();
		Iterator iterator = series.iterator();
        int q = 0;
		while(iterator.hasNext()) {
			StyledLine lineseries = (StyledLine) iterator.next();
			// After clear the count starts at 0, so each line adds exactly one series and index q
			// matches the line's position.
			if (dataset.getSeriesCount() < q + 1) {
				dataset.addSeries(new TimeSeries(lineseries.name));
			}
			if(Double.isNaN(minY) && lineseries.points.length > 0) {
				minY = maxY = lineseries.points[0].posY;
				minX = maxX = lineseries.points[0].posX;
			}
			for (int i = 0; i < lineseries.points.length; i++) {
				((TimeSeries)dataset.getSeries(q)).add(new Date((long)lineseries.points[i].posX), lineseries.points[i].posY);
				minX = (lineseries.points[i].posX < minX) ? lineseries.points[i].posX : minX;
				maxX = (lineseries.points[i].posX > maxX) ? lineseries.points[i].posX : maxX;
				minY = (lineseries.points[i].posY < minY) ? lineseries.points[i].posY : minY;
				maxY = (lineseries.points[i].posY > maxY) ? lineseries.points[i].posY : maxY;
			}
			q++;
		}

        chartRenderer.setRange(new double[] { minX, maxX, minY, maxY });
    }

    /**
     * Rebuilds dataset with one built series per StyledLine. The X range runs from 0 to the
     * longest line's point count plus 1, and the Y range from the smallest to the largest posY.
     * Example: lines of 3 and 5 points with values from -2 to 9 give X 0 to 6 and Y -2 to 9.
     */
    private void fillBarData()
    {
		StyledLine mSeries;
        minX = Double.NaN;
        maxX = Double.NaN;
        minY = Double.NaN;
        maxY = Double.NaN;
        dataset.clear();
        for (Iterator iterator = series.iterator(); iterator.hasNext();)
        {
            mSeries = (StyledLine)iterator.next();
            if(Double.isNaN(minY) && mSeries.points.length > 0)
            {
                minY = maxY = mSeries.points[0].posY;
                // posX is not used for bars; only the point counts set the X range, so X starts at
                // 0.
                minX = maxX = (0);
            }
			SeriesBuilder seriesBuilder = new SeriesBuilder(mSeries.name);
            double value;
			// This compares counts before the series is added below, so a colour is added when
			// the renderer has no style yet for this series' index.
			if (chartRenderer.getSeriesCount() <= dataset.getSeriesCount()) {
				addSeriesColor(mSeries);
			}
			maxX = (mSeries.points.length > maxX ? mSeries.points.length : maxX);
			for (int i = 0; i < (mSeries.points.length); ++i) {
				value = mSeries.points[i].posY;
				// Negative values are drawn below the axis
				if (value >= 0) {
					seriesBuilder.add(0.0D, value);
				} else {
					seriesBuilder.add(value, 0.0D);
				}
				minY = (mSeries.points[i].posY < minY ? mSeries.points[i].posY : minY);
				maxY = (mSeries.points[i].posY > maxY ? mSeries.points[i].posY : maxY);
			}
			dataset.addSeries(seriesBuilder.build());
		}
        chartRenderer.setRange(new double[] { 0, maxX + 1, minY, maxY });
    }

    public final int getChartType()
    {
        return chartType;
    }

	/**
	 * Adds a visible line style with the line's colour and width. Styles are matched to series by
	 * index, so call this once per line in series order.
	 */
	public final void addLineStyle(StyledLine s)
    {
        SeriesRenderer renderer = new SeriesRenderer();
        renderer.setColor(s.style.color);
        renderer.setVisible();
        renderer.setWidth(s.style.width);
        chartRenderer.addSeriesRenderer(renderer);

    }

    /**
     * Fills summaryDataset with three rows, reusing the dataset if it already exists. Each row
     * puts its own value in one slot (max first, last second, min third) and the remainder up to
     * top in the fourth, so every row sums to top. Example: top 10, max 8, last 6 and min 2 give
     * {8,0,0,2}, {0,6,0,4} and {0,0,2,8}.
     */
    public final void setSummaryValues(SummaryValues values)
    {
        if(this.summaryDataset != null)
        {
            summaryDataset.clear();
        } else
        {
            summaryDataset = new ChartDataset("");
        }

		summaryDataset.add("max", new String[]{"", "", "", ""}, new double[]{values.max, 0, 0, values.top - values.max});
		summaryDataset.add("LAST", new String[]{"", "", "", ""}, new double[]{0, values.last, 0, values.top - values.last});
		summaryDataset.add("min", new String[]{"", "", "", ""}, new double[]{0, 0, values.min, values.top - values.min});
    }

    public final int getGroup()
    {
        return group;
    }

    /**
     * Sets only the colour, unlike addLineStyle. fillBarData calls it for each bar series, in
     * order.
     */
    public final void addSeriesColor(StyledLine s)
    {
        SeriesStyle seriesRenderer = new SeriesStyle();
        seriesRenderer.setColor(s.style.color);
        chartRenderer.addSeriesRenderer(seriesRenderer);
    }

    /**
     * Cancels any running animation first. If the graph animation preference is on (it defaults to
     * on), time and bar charts fill their data and sweep the Y minimum from maxY down to minY, and
     * summary charts scale from 0 to 1 through DataScaleListener. If the preference is off, line
     * and bar data are filled at once and the chart is repainted.
     */
    public final void animate()
    {
        if(animator != null && animator.isRunning()) {
            animator.cancel();
        }
		SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if(defaultSharedPreferences.getBoolean(SettingsPrefs.graphAnimationKey, true))
        {
            if(group == 1) {
                fillLineData();
                // The visible Y range widens downward from maxY to the full data range. With no
                // points both bounds are NaN and the listener skips every frame.
                animator = ValueAnimator.ofFloat((float)maxY, (float)minY);
                animator.addUpdateListener(new ValueUpdateListener(this));
            } else if(group == 5) {
                int[] i = new int[2];
                int j;
                i[0] = 0;
                j = 0;
                // Animate up to the longest series
                for(Iterator iterator = series.iterator(); iterator.hasNext();)
                {
                    StyledLine s = (StyledLine)iterator.next();
                    if(s.points.length > j)
                    {
                        j = s.points.length;
                    }
                }

                i[1] = j;
                animator = ValueAnimator.ofInt(i);
                animator.addUpdateListener(new RevealListener(this));
            } else if(group == 2) {
                float af[] = new float[2];
                float f = 0;
                af[0] = f;
                Float f1 = Float.valueOf(0.0F);
                for(Iterator iterator1 = series.iterator(); iterator1.hasNext();)
                {
                    StyledLine s1 = (StyledLine)iterator1.next();
                    for(DataPoint datapoint : s1.points)
                    {
                        f1 = (float)(datapoint.posY > f1.floatValue() ? datapoint.posY : f1.floatValue());
                    }
                }

                af[1] = f1.floatValue();
                animator = ValueAnimator.ofFloat(af);
                animator.addUpdateListener(new BarUpdateListener(this));
            } else if(group == 3) {
                fillBarData();
                animator = ValueAnimator.ofFloat((float)maxY, (float)minY);
                animator.addUpdateListener(new ZoomUpdateListener(this));
            } else if(group == 7) {
                animator = ValueAnimator.ofFloat(0.0F, 1.0F);
                animator.addUpdateListener(new DataScaleListener(this));
            }
            // Reset just before start, so counting begins at zero again even after a cancelled
            // run.
            revealedCount = 0;
            animator.start();
        } else
        {
            // Without animation only line and bar data are refilled; the summary chart keeps its
            // current chartDataset.
            if(group == 1) {
                fillLineData();
            } else if(group == 3) {
                fillBarData();
            }
            repaint();
        }
    }

    /**
     * Does nothing if no animator exists or the animator has already finished.
     */
    public final void stopAnimation()
    {
        if(animator != null && animator.isRunning())
            animator.cancel();

    }

    /**
     * Treats the chart as empty when no StyledLine has points. The summary type 31 counts as
     * non-empty whenever series has at least one entry. An empty chart is drawn transparent with
     * an unbounded range; otherwise the settings' colours are restored.
     */
    public final void resetRange()
    {
        boolean empty = true;
		Iterator iterator = series.iterator();
        for(; iterator.hasNext();)
        {
            StyledLine s = (StyledLine)iterator.next();
            if(s.points.length > 0 || chartType == 31)
                empty = false;
        }

        // Nothing to draw: hide the chart and open the range fully
        if(empty)
        {
            chartRenderer.setBackgroundColor(Color.TRANSPARENT);
            chartRenderer.setLabelsColor(Color.TRANSPARENT);
            chartRenderer.setAxesColor(Color.TRANSPARENT);
            chartRenderer.setRange(new double[] {
                -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE
            });
        } else
        {
            chartRenderer.setBackgroundColor(settings.backColor);
            chartRenderer.setLabelsColor(settings.foreColor);
            chartRenderer.setAxesColor(settings.foreColor);
        }
    }

    /**
     * Redraws only when the view is shown.
     */
    public final void repaint()
    {
        if(chartView.isShown()) {
            chartView.repaint();
        }
    }
}
