package com.quamemex.AUT;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quamemex.App.AppGTT;
import com.quamemex.Graph.DataSeries;
import com.quamemex.Kernel.BasicActivity;
import com.quamemex.Kernel.VehicleSpinner;
import com.quamemex.MyHTC.DbSession;
import com.quamemex.MyHTC.R;
import com.quamemex.measure.MeasureUnits;

// Все графики разом c возможностью смены автомобиля
public class ChartAllActivity extends BasicActivity  implements 
    View.OnClickListener {
		
	// Системные данные
	DbSession session;

	// параметры настройки
	String distancePref;
	String volumePref;
	String effectPref;
	
	String distanceUnit;
	String volumeUnit;
	String effectUnit;
	String moneyUnit;
	
	// Элементы интерфейса
	VehicleSpinner vehicleSpinner;
	
	// Графики
	ChartWidget priceChart;
    ChartWidget totalSumChart;
    ChartWidget volumeChart;
    ChartWidget distanceChart;
    ChartWidget timeChart; 
    ChartWidget effectChart;
    ChartWidget fesChart;

	// данные
	VehicleSelection vehicle;

	/**
	 * Builds a chart title from a caption and a unit, e.g. "Price" and "USD" give "Price, USD"; an
	 * empty unit still leaves the trailing ", ".
	 */
	public static String joinWithComma(String s1, String s2) {
		return s1 + ", " + s2;
	}
	
	@Override
    public void onClick(View v) {

		// The view id is passed on as the chart type, so chart views must carry ids that
		// ChartSingleActivity's switch handles (1 to 6 and 20).
		Intent activity = new Intent(this, ChartSingleActivity.class);
		
		// Передаем тип графика - id нажатого графика
		activity.putExtra("GraphType", v.getId());
		// запускаем активити chart
		startActivity(activity);
	}
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        session = AppGTT.getSession();
        session.open();  	

		// параметры
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		// Missing measure preferences come back as empty strings; these keys are passed straight
		// to MeasureUnits and to effectSeries.
		distancePref = pref.getString("MSRDist","");
		volumePref = pref.getString("MSRVolume","");
		effectPref = pref.getString("MSREffect","");

    	distanceUnit = MeasureUnits.unitName(session.db, distancePref);
    	volumeUnit = MeasureUnits.unitName(session.db, volumePref);
    	effectUnit = MeasureUnits.unitName(session.db, effectPref);
    	moneyUnit = pref.getString("MSRMoney", "");
    	
    	String message = "onCreate| после sp " + distancePref + volumePref + effectPref;

        // окно без заголовка
   	    requestWindowFeature(Window.FEATURE_NO_TITLE);

   	    // Отображаем активити
	    setContentView(R.layout.aut_chart_all);

	    LinearLayout llGraph = (LinearLayout) findViewById(R.id.llGraph);
	    
	    // спиннер выбора машины
        vehicleSpinner = new VehicleSpinner( findViewById(R.id.spinVehicle) );
       	
        // The session is opened a second time here; opening it again before loading the vehicle
        // keeps the database usable for the chart queries that follow.
        session.open();
        // текущая машина из настроек
		vehicle = VehicleSelection.load(session.db);

        // Графики		
		// Цены
		DataSeries[] priceGraph = ChartData.priceSeries(session.db , vehicle.vehicleId);
		// The number is the id given to the chart view; onClick reads it back as the chart type to
		// open full-screen.
		priceChart = ChartWidget.create(this, 1 , 
				joinWithComma(getString(R.string.graphPrice), moneyUnit), priceGraph, true);		

		// Итого
		DataSeries[] totalSumGraph = ChartData.totalSumSeries(session.db , vehicle.vehicleId);
		totalSumChart = ChartWidget.create(this, 2, 
				joinWithComma(getString(R.string.graphTotalSum), moneyUnit), totalSumGraph, true);             		
		
		// Объем
		DataSeries[] volumeGraph = ChartData.volumeSeries(session.db , vehicle.vehicleId);
		volumeChart = ChartWidget.create(this, 3, 
				joinWithComma(getString(R.string.graphVolume), volumeUnit), volumeGraph, true);     
		
		// Расстояние между заправками
		DataSeries[] distanceGraph = ChartData.distanceSeries(session.db , vehicle.vehicleId);
		distanceChart = ChartWidget.create(this, 4,
				joinWithComma(getString(R.string.graphDistanceBTW), distanceUnit), distanceGraph, true);

		// Время между заправками
		DataSeries[] timeGraph = ChartData.timeSeries(session.db , vehicle.vehicleId);
		timeChart = ChartWidget.create(this, 5, getString(R.string.graphTimeBTW), timeGraph, true);
	
	     // Эффективность расход топлива действительной среднестатистической
		DataSeries[] effectGraph = ChartData.effectSeries(session.db , vehicle.vehicleId, distancePref, volumePref, effectPref);
		effectChart = ChartWidget.create(this, 6, 
				joinWithComma(getString(R.string.graphEffect), effectUnit), effectGraph, true);
     	    				
		// Расходы: топливо + прочие расходы + услуги (FES)
        DataSeries[] fesGraph = ChartData.expenseSeries(session.db , vehicle.vehicleId);
        // This chart is created without a numeric id, so its type in onClick depends on the id
        // ChartWidget gives it.
        fesChart = ChartWidget.create(this, 
        		joinWithComma(getString(R.string.graphFES), moneyUnit),  fesGraph, true);
     	    				
	    // Passing NaN as the label step makes the fixed fuel, expense and service labels below the
	    // only axis labels.
	    fesChart.chartView.setLabelStep(Double.NaN);

    	fesChart.chartView.setLabels(
    			new String[] { getString(R.string.grLabelFuel), 
    			getString(R.string.grLabelExpense), getString(R.string.grLabelService)});
    	
	    // размещение графиков
        FrameLayout.LayoutParams params =  
		       	new FrameLayout.LayoutParams(
		    			FrameLayout.LayoutParams.FILL_PARENT,
		    	        FrameLayout.LayoutParams.WRAP_CONTENT);
        // высота
       	params.height = 200;
       	
	    // One params object is shared by all seven views, so each chart gets the same fixed height
	    // of 200 pixels.
	    llGraph.addView( priceChart.chartView, params);
	    llGraph.addView( totalSumChart.chartView, params);
	    llGraph.addView( volumeChart.chartView, params);
	    llGraph.addView( distanceChart.chartView, params);
	    llGraph.addView( timeChart.chartView, params);
	    llGraph.addView( effectChart.chartView, params);
	    llGraph.addView( fesChart.chartView, params);
	}		
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_chart_activity2, menu);
		return true;
	}

	@Override
	public void onItemSelected(AdapterView parent, View v, int position, long id) {
		String message = "onItemSelected " + id;
		// Only the vehicle spinner is handled; the saved selection is written first so that other
		// screens loading VehicleSelection see the new vehicle.
		switch (parent.getId())
		{
			// Выбор машины
			case  R.id.spinVehicle:
				// перечитать данные для графиков

				vehicle.vehicleId = id;
				// сохранить текущую машину в настройках
				VehicleSelection.save(session.db, vehicle);
		
				// Цены
				priceChart.plots[0].setSeries( ChartData.priceSeries(session.db , vehicle.vehicleId));
				// Итого
				totalSumChart.plots[0].setSeries(ChartData.totalSumSeries(session.db , vehicle.vehicleId));
				// Объем
				volumeChart.plots[0].setSeries(ChartData.volumeSeries(session.db , vehicle.vehicleId));
				// Пробег
				distanceChart.plots[0].setSeries(ChartData.distanceSeries(session.db , vehicle.vehicleId));
				// Время между заправками
				timeChart.plots[0].setSeries(ChartData.timeSeries(session.db , vehicle.vehicleId));
			
				// Эффективность
				effectChart.plots[0].setSeries(ChartData.effectSeries(session.db , vehicle.vehicleId, distancePref, volumePref, effectPref));
				
				// Расходы: топливо + прочие расходы + услуги (FES)
				fesChart.plots[0].setSeries(ChartData.expenseSeries(session.db , vehicle.vehicleId));

			break;
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		        
        session.open();
        
        // текущая машина из настроек
		vehicle = VehicleSelection.load(session.db);

    	// спиннер выбора машины
		vehicleSpinner.bind(this, SettingsLoader.loadVehicles(session.db));

		// Selecting the saved vehicle can fire onItemSelected, which reloads every chart for that
		// vehicle.
		vehicleSpinner.select(vehicle.vehicleId);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		
		// Unbinds the spinner that onStart bound, so each start and stop pair binds it exactly
		// once.
		vehicleSpinner.release();
	}
	
}
