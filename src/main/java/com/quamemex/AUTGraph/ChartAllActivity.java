/*
 * Shows all the app's statistics charts on one screen, stacked in a vertical layout, with spinners
 * for the vehicle and the period. onCreate builds eight chart panels once and adds each one to the
 * layout. onStart re-reads the stored settings, fills both spinners and calls refreshGraphs, which
 * starts one CursorLoadTask per panel and passes the activity as the ResultCallback. onResult
 * finds the panel by chart type and redraws it with the returned lines. A spinner change saves the
 * new vehicle or period with AppSettings and reloads every chart, and a click opens
 * ChartSingleActivity with the clicked view's id as the graph type.
 */
package com.quamemex.AUTGraph;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;

import com.quamemex.Kernel.AUT_BasicActivity;
import com.quamemex.MyHTC.R;
import com.quamemex.application.AppGTT;

import java.util.HashMap;

import unnamed.AppSettings;
import unnamed.ChartPanel;
import unnamed.CursorLoadTask;
import unnamed.DateRange;
import unnamed.DatabaseManager;
import unnamed.ExpenseContext;
import unnamed.MeasureItem;
import unnamed.ResultCallback;
import unnamed.SpinnerController;
import unnamed.StyledLine;
import unnamed.Vehicle;

/**
 * статистика, экран со всеми графиками
 */

public class ChartAllActivity
        extends AUT_BasicActivity
        implements ResultCallback, View.OnClickListener {

    /**
     * Fixed at eight panels in onCreate; refreshGraphs and onResult both walk this array, so a
     * panel left out of it is neither loaded nor found by its type.
     */
    ChartPanel[] graphs;
    LinearLayout graphLayout;

    AppSettings statSettings;
    /**
     * In onCreate this holds each panel while it is built; after that, onResult sets it to the
     * panel it last redrew.
     */
    ChartPanel currentGraph;
    android.widget.FrameLayout.LayoutParams layoutParams;

    String distanceText;
    String volumeText;
    String effectText;
    String moneyText;

    /**
     * Measure codes as read from preferences, passed on to each ExpenseContext; the matching *Text
     * fields hold the short names used in chart titles.
     */
    String distancePref;
    String volumePref;
    String effectPref;


    SpinnerController vehicleSpinner;
    SpinnerController periodSpinner;

    DatabaseManager dbHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aut_chart_all);
        initHeader();
        setHeader(getString(R.string.app_name), getString(R.string.Chart));


        dbHelper = AppGTT.getDatabaseManager();
        dbHelper.open();

        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        distancePref = settings.getString("MSRDist", "");
        volumePref = settings.getString("MSRVolume", "");
        effectPref = settings.getString("MSREffect", "");
        distanceText = MeasureItem.getShortNameByCode(dbHelper.database, distancePref);
        volumeText = MeasureItem.getShortNameByCode(dbHelper.database, volumePref);
        effectText = MeasureItem.getShortNameByCode(dbHelper.database, effectPref);
        // The money unit is taken straight from preferences as display text, while the three units
        // above are looked up by code through MeasureItem.
        moneyText = settings.getString("MSRMoney", "");
        // поиск и сохранение полей
        graphLayout = (LinearLayout) findViewById(R.id.llGraph);

        vehicleSpinner = new SpinnerController(findViewById(R.id.spinVehicle));
        periodSpinner = new SpinnerController(findViewById(R.id.spinPeriod));

        dbHelper.open();

        // читаем данные из БД


        statSettings = AppSettings.loadSettings(dbHelper.database);

        // Slots 0 to 5 hold line charts of types 1 to 6, slot 6 holds the bar chart and slot 7 the
        // monthly chart of type 7, and this order is also the order on screen.
        graphs = new ChartPanel[8];

        // Первый график
        // Цена в зависимости от объема
        currentGraph =
                ChartPanel.createChart(this, 1,
                        ChartPanel.join(
                                getString(R.string.graphPrice),
                                moneyText + "/" + volumeText),
                        true);
        graphs[0] = currentGraph;

        //Второй
        currentGraph = ChartPanel.createChart(this, 2, ChartPanel
                .join(getString(R.string.graphTotalSum), moneyText), true);
        graphs[1] = currentGraph;

        // Третий
        /**
         * Объем в зависимости от даты
         */


        currentGraph =
                ChartPanel.createChart(this, 3,
                        ChartPanel.join(getString(R.string.graphVolume),
                                volumeText), true);
        graphs[2] = currentGraph;


        // Четвёртый
        /**
         * Рассточяние между заправками в зависимости от даты
         */

        currentGraph =
                ChartPanel.createChart(
                        this,
                        4,
                        ChartPanel.join(getString(R.string.graphDistanceBTW),
                                distanceText), true);
        graphs[3] = currentGraph;


        //	Пятый:
        /**
         * Прошедшее время между заправками в зависимости от даты
         */


        currentGraph =
                ChartPanel.createChart(this, 5,
                        getString(R.string.graphTimeBTW), true);
        graphs[4] = currentGraph;


        // Шестой
        /**
         * Эффективность в зависимости от даты
         */


        currentGraph =
                ChartPanel.createChart(
                        this,
                        6,
                        ChartPanel.join(getString(R.string.graphEffect),
                                effectText), true);
        graphs[5] = currentGraph;


        //Седьмой
        /**
         * Гистограмма затраты на бензин заправки обслуживание доход
         */


        currentGraph = ChartPanel.createBarChart(this,
                ChartPanel.join(getString(R.string.graphFES), moneyText), true, false);
        // Labels the bar chart's x positions 1.0 to 4.0 as fuel, expense, service and income, so
        // bars drawn at x = 1 to 4 carry these captions.
        currentGraph.chartRenderer.addLabel(1.0, getString(R.string.grLabelFuel));
        currentGraph.chartRenderer.addLabel(2.0, getString(R.string.grLabelExpense));
        currentGraph.chartRenderer.addLabel(3.0, getString(R.string.grLabelService));
        currentGraph.chartRenderer.addLabel(4.0, getString(R.string.Income));
        currentGraph.chartRenderer.showLabels();
        currentGraph.chartRenderer.showValues();
        graphs[6] = currentGraph;


        //Восьмой
        /**
         * Сумма затрат расходов на бензин заправки обслуживание доход в завивимости от даты (ежемесячно)
         */

        currentGraph =
                ChartPanel
                        .createChart(this, 7,
                                ChartPanel.join(getString(R.string.graphMonthSum), moneyText), true);
        currentGraph.chartRenderer.setShowLegend(true);
        graphs[7] = currentGraph;

        layoutParams = new android.widget.FrameLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The height, in pixels, replaces WRAP_CONTENT, so every chart gets a fixed 300-pixel row;
        // all eight addView calls share this one params object.
        layoutParams.height = 300;
        for (ChartPanel chart : graphs) {
            graphLayout.addView(ChartPanel.wrapInTemplate(this, chart.chartView, chart.title),
                    layoutParams);
        }

    }


    /**
     * For each panel, builds a fresh ExpenseContext from the current statSettings and measure
     * codes, stops the panel's animation and starts an asynchronous CursorLoadTask. The last
     * constructor argument is false here, while the single-chart screen passes true. statSettings
     * is read at call time, so callers update it first.
     */
    private void refreshGraphs() {
        ExpenseContext lContext;
        for (ChartPanel chart : graphs) {
            lContext =
                    new ExpenseContext(dbHelper,
                            chart.getChartType(), statSettings, this, false);
            lContext.setLabels(distancePref, volumePref, effectPref);
            lContext.labelFourth = getResources().getString(R.string.Tank);
            lContext.labels = ExpenseContext.putLabels(this, new HashMap<String, String>());

            chart.stopAnimation();
            (new CursorLoadTask()).execute(lContext);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * pNumber is the view id of the spinner that changed. The new value is written to statSettings
     * and saved before refreshGraphs, because the load contexts are built from statSettings;
     * choosing the value already stored does nothing. Example: switching the vehicle from 3 to 5
     * saves vehicleId 5, reloads all eight charts, then calls onVehicleChanged.
     */
    @Override
    public final void onSpinnerValue(int pNumber, Long pValue) {
        switch (pNumber) {
            case R.id.spinVehicle:
                if (statSettings.vehicleId != pValue) {
                    statSettings.vehicleId = pValue;

                    AppSettings.save(dbHelper.database, statSettings);
                    refreshGraphs();
                    onVehicleChanged();
                }
                break;

            case R.id.spinPeriod:
                if (statSettings.periodId != pValue) {
                    statSettings.periodId = pValue;
                    AppSettings.save(dbHelper.database, statSettings);
                    refreshGraphs();
                }
                break;
        }
    }


    /**
     * Takes the first panel whose chart type equals pGraphId. Dataset, series and renderer are
     * cleared before the new lines go in, so a second load replaces the old lines rather than
     * appending to them. Lines are added at indexes 0, 1, 2 and so on, in the order of pLines.
     */
    @Override
    public final void onResult(int pGraphId, StyledLine[] pLines) {
        // ищем график по его типу
        ChartPanel chart = null;
        for (ChartPanel c : graphs) {
            if (c.getChartType() == pGraphId) {
                chart = c;
                break;
            }
        }
        currentGraph = chart;
        currentGraph.dataset.clear();
        currentGraph.series.clear();
        currentGraph.chartRenderer.reset();
        int i = 0;
        for (StyledLine lLine : pLines) {
            currentGraph.series.add(i++, lLine);
            // Group 1 charts get a line style per line; groups 2 and 3 get a series colour; any
            // other group is treated as a setup error and throws.
            if (currentGraph.getGroup() == 1) {
                currentGraph.addLineStyle(lLine);
            } else if (currentGraph.getGroup() == 2
                    || currentGraph.getGroup() == 3) {
                currentGraph.addSeriesColor(lLine);
            } else {
                throw new RuntimeException("Некорректно определен тип графика");
            }
        }
        // The range is recalculated only after all the lines are in, and then the view is redrawn.
        currentGraph.animate();
        currentGraph.resetRange();
        currentGraph.repaint();
    }

    @Override
    public void onClick(View pView) {
        // The clicked view's id is sent as GraphType and becomes the switch value in
        // ChartSingleActivity.onCreate.
        Intent lScreen = new Intent(this, ChartSingleActivity.class);
        lScreen.putExtra("GraphType", pView.getId());
        startActivity(lScreen);
    }

    /**
     * Settings are re-read on every start, then both spinners are filled and set to the stored ids
     * before all charts load. Because onPause clears the spinner listeners, this positioning runs
     * with no listener attached when the activity restarts.
     */
    @Override
    public void onStart() {
        super.onStart();
        dbHelper.open();
        statSettings = AppSettings.loadSettings(dbHelper.database);
        vehicleSpinner.setArraySource(this, Vehicle.loadAll(dbHelper.database), false);
        vehicleSpinner.setPositionById(statSettings.vehicleId);

        periodSpinner.setArraySource(this, DateRange.loadPeriods(this,
                dbHelper.database, false), false);
        periodSpinner.setPositionById(statSettings.periodId);

        refreshGraphs();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closed here and filled again by setArraySource in the next onStart.
        vehicleSpinner.close();
        periodSpinner.close();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Spinner changes reach onSpinnerValue only while the activity is resumed.
        vehicleSpinner.itemListener = this;
        periodSpinner.itemListener = this;
    }

    @Override
    public void onPause() {
        super.onPause();
        vehicleSpinner.itemListener = null;
        periodSpinner.itemListener = null;
    }

}
