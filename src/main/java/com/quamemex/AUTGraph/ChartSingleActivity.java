/*
 * Shows one statistics chart, chosen by the integer extra GraphType, with a menu action to pick
 * the vehicles to compare. onCreate reads the measure units, builds the one panel that matches the
 * graph type, adds it to the layout and starts loading it through refreshGraph. The load passes
 * the activity as the ResultCallback, and onResult fills currentGraph with the returned lines
 * whatever graph id arrives. The menu opens VehicleForStatActivity for a result, and coming back
 * from it reloads the chart.
 */
package com.quamemex.AUTGraph;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.quamemex.Kernel.BasicActivity;
import com.quamemex.MyHTC.R;
import com.quamemex.application.AppGTT;

import java.util.HashMap;

import unnamed.AppSettings;
import unnamed.ChartPanel;
import unnamed.CursorLoadTask;
import unnamed.DatabaseManager;
import unnamed.ExpenseContext;
import unnamed.Limits;
import unnamed.MeasureItem;
import unnamed.ResultCallback;
import unnamed.StyledLine;

/**
 * статистика, экран одного графика
 */

public class ChartSingleActivity
    extends BasicActivity
    implements ResultCallback {

    /**
     * Код запроса активности списка автомобилей для статистики
     */
    int requestCode = 1000;

    ChartPanel currentGraph;

    AppSettings statSettings;
    LinearLayout graphLayout;

    String distanceText;
    String volumeText;
    String effectText;
    String moneyText;

    String distancePref;
    String volumePref;
    String effectPref;

    /**
     * Read once from the GraphType extra, with 0 as the default. It picks the panel in onCreate
     * and is the chart type sent to ExpenseContext on every reload.
     */
    int graphType;
    
    DatabaseManager dbHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.aut_chart_single);


	graphLayout = (LinearLayout) findViewById(R.id.MainLayout);
	
	dbHelper = AppGTT.getDatabaseManager();
	dbHelper.open();
	statSettings = AppSettings.loadSettings(dbHelper.database);
	final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
	distancePref = settings.getString("MSRDist", "");
	volumePref = settings.getString("MSRVolume", "");
	effectPref = settings.getString("MSREffect", "");
	distanceText = MeasureItem.getShortNameByCode(dbHelper.database, distancePref);
	volumeText = MeasureItem.getShortNameByCode(dbHelper.database, volumePref);
	effectText = MeasureItem.getShortNameByCode(dbHelper.database, effectPref);
	moneyText = settings.getString("MSRMoney", "");
	graphType = getIntent().getIntExtra("GraphType", 0);

	// Cases 1 to 7 use the same titles as the panels of types 1 to 7 on the all-charts screen, and
	// case 20 builds the bar chart. Cases 2 to 6 also pass 1 as the second argument, so only the
	// title tells them apart here; the data that is loaded still follows graphType in
	// refreshGraph.
	switch (graphType) {
	case 1:
	    // Первый график
	    // Цена в зависимости от объема
	    currentGraph =
		ChartPanel.createChart(this, 1,
		    ChartPanel.join(
			getString(R.string.graphPrice), moneyText + "/" + volumeText), false);
	    break;

	case 2:
	    //Второй
	    currentGraph = ChartPanel.createChart(this, 1, ChartPanel
		.join(getString(R.string.graphTotalSum), moneyText), false);
	    break;

	// Третий
	/**
	 * Объем в зависимости от даты
	 */
	case 3:
	    currentGraph =
		ChartPanel.createChart(this, 1,
		    ChartPanel.join(getString(R.string.graphVolume), volumeText), false);
	    break;

	case 4:
	 // Четвёртый
    	/**
    	 * Рассточяние между заправками в зависимости от даты
    	 */
	    currentGraph =
	    ChartPanel.createChart(
	        this,
	        1,
	        ChartPanel.join(getString(R.string.graphDistanceBTW),
	            distanceText), false);
	    break;

	case 5:
	    //	Пятый:
    	/**
    	 * Прошедшее время между заправками в зависимости от даты
    	 */
	    currentGraph =
		ChartPanel.createChart(this, 1,
		    getString(R.string.graphTimeBTW), false);
	    break;

	case 6:
	    // Шестой
    	/**
    	 * Эффективность в зависимости от даты
    	 */
	    currentGraph =
	    ChartPanel.createChart(
	        this,
	        1,
	        ChartPanel.join(getString(R.string.graphEffect),
	            effectText), false);
	    break;

	//Седьмой
    	/**
    	 * Сумма затрат расходов на бензин заправки обслуживание доход в завивимости от даты (ежемесячно)
    	 */
	case 7:        
	    currentGraph =
		ChartPanel
		    .createChart(this, 7,
			ChartPanel.join(getString(R.string.graphMonthSum), moneyText), false);
	    currentGraph.chartRenderer.setShowLegend(true);
	    break;

	//Седьмой гистограмма затраты на бензин заправки обслуживание доход
	case 20:
	    // The last flag is true here, while the all-charts screen passes false for the same bar
	    // chart.
	    currentGraph = ChartPanel.createBarChart(this, ChartPanel.join(
		getString(R.string.graphFES), moneyText), false, true);
	    currentGraph.chartRenderer.addLabel(1.0, getString(R.string.grLabelFuel));
	    currentGraph.chartRenderer.addLabel(2.0, getString(R.string.grLabelExpense));
	    currentGraph.chartRenderer.addLabel(3.0, getString(R.string.grLabelService));
            currentGraph.chartRenderer.addLabel(4.0, getString(R.string.Income));
	    currentGraph.chartRenderer.showLabels();
	    currentGraph.chartRenderer.showValues();
	    break;
	}

	// No height is set here, so unlike the all-charts screen the panel keeps its WRAP_CONTENT
	// height.
	android.widget.FrameLayout.LayoutParams layoutParams = 
	    new android.widget.FrameLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
		LinearLayout.LayoutParams.WRAP_CONTENT);

	graphLayout.addView(ChartPanel.wrapInTemplate(this, currentGraph.chartView,
	    currentGraph.title), layoutParams);
	refreshGraph();

    }

    /**
     * Does the same steps as refreshGraphs on the all-charts screen, but for one panel and with
     * the flag set to true. statSettings is the copy loaded in onCreate and is not reloaded before
     * each call.
     */
    private void refreshGraph() {
	ExpenseContext lContext;
	lContext =
	    new ExpenseContext(dbHelper,
		graphType, statSettings, this, true);
	lContext.setLabels(distancePref, volumePref, effectPref);
	lContext.labelFourth = getResources().getString(R.string.Tank);
	lContext.labels = ExpenseContext.putLabels(this, new HashMap<String, String>());
	currentGraph.stopAnimation();
	(new CursorLoadTask()).execute(lContext);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
	// onOptionsItemSelected matches the id btnSettings to open the vehicle chooser.
	MenuItem mi = menu.add(Limits.settingsMenuGroup, R.id.btnSettings, Limits.settingsMenuOrder, R.string.opChoose);
	MenuItemCompat.setShowAsAction(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
	mi.setIcon(android.R.drawable.ic_menu_manage);
	return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
	boolean result = false;
	switch (item.getItemId()) {
	case R.id.btnSettings:
	    Intent intent = new Intent(this, VehicleForStatActivity.class);
	    // Started for a result so that onActivityResult can reload the chart when the chooser
	    // closes.
	    startActivityForResult(intent, requestCode);
	    result = true;
	    break;
	default:
	    result = super.onOptionsItemSelected(item);
	    break;
	}
	return result;
    }

    @Override
    protected void onActivityResult(int pRequestCode, int pResultCode, Intent pData) {
	// Only the request code is checked and the result code and data are ignored, so the chart
	// reloads however the chooser closed. Example: pressing back without choosing still calls
	// refreshGraph.
	if (pRequestCode == requestCode) {
	    refreshGraph();
	}
    }

    @Override
    public void onStart() {
	super.onStart();
	dbHelper.open();
    }

    @Override
    public void onStop() {
	super.onStop();
    }

    /**
     * pGraphId is not checked: whatever arrives is drawn into the single panel. The panel is
     * cleared first, so each reload replaces the previous lines.
     */
    @Override
    public final void onResult(int pGraphId, StyledLine[] pLines) {
	currentGraph.dataset.clear();
	currentGraph.series.clear();
	currentGraph.chartRenderer.reset();
	int i = 0;
	for (StyledLine lLine : pLines) {
	    
	    currentGraph.series.add(i++, lLine);
	    // Same group rules as on the screen with all charts: 1 adds line styles, 2 and 3 add
	    // colours, anything else throws.
	    if (currentGraph.getGroup() == 1) {
		currentGraph.addLineStyle(lLine);
	    } else if (currentGraph.getGroup() == 2
		|| currentGraph.getGroup() == 3) {
		currentGraph.addSeriesColor(lLine);
	    } else {
		throw new RuntimeException("Некорректно определен тип графика");
	    }
	}
	currentGraph.animate();
	currentGraph.resetRange();
	currentGraph.repaint();
    }

}
