package com.quamemex.AUT;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quamemex.App.AppGTT;
import com.quamemex.Graph.DataSeries;
import com.quamemex.Kernel.BasicActivity;
import com.quamemex.MyHTC.DbSession;
import com.quamemex.MyHTC.R;
import com.quamemex.measure.MeasureUnits;

public class ChartSingleActivity extends BasicActivity {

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
		
	
	// Графики
	ChartWidget chart;

    
    // переопределение вызова при смене ориентации экрана
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
        }
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

   	    // requestWindowFeature must come before setContentView, or the platform throws.
   	    requestWindowFeature(Window.FEATURE_NO_TITLE); // окно без заголовка
	    setContentView(R.layout.aut_chart_single);
	    
	    LinearLayout llMain = (LinearLayout) findViewById(R.id.MainLayout);
	
        session = AppGTT.getSession();
        session.open();

        // текущая машина из настроек
		VehicleSelection vehicleSpinner = VehicleSelection.load(session.db);
        
		// параметры
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		distancePref = pref.getString("MSRDist", "");
		volumePref = pref.getString("MSRVolume", "");
		effectPref = pref.getString("MSREffect", "");

    	distanceUnit = MeasureUnits.unitName(session.db, distancePref);
    	volumeUnit = MeasureUnits.unitName(session.db, volumePref);
    	effectUnit = MeasureUnits.unitName(session.db, effectPref);
    	moneyUnit = pref.getString("MSRMoney", "");

		// Тип графика
		Intent intent = getIntent();
		// Type 0 is the default when no extra is given, and it matches no case, which leaves chart
		// null.
		int type = intent.getIntExtra("GraphType",0);
		
        DataSeries[] graphs;  
        
        switch(type) {
			// Цены 1
			case 1:
				graphs = ChartData.priceSeries(session.db , vehicleSpinner.vehicleId);
				// Every single chart uses id 1; the last argument false marks it as the
				// full-screen, non-preview form.
				chart = ChartWidget.create(this, 1 , 
						ChartAllActivity.joinWithComma(getString(R.string.graphPrice), moneyUnit), graphs, false);
				break;
				
			// Итого 2
			case 2:
				graphs = ChartData.totalSumSeries(session.db , vehicleSpinner.vehicleId);
				chart = ChartWidget.create(this, 1, 
						ChartAllActivity.joinWithComma(getString(R.string.graphTotalSum), moneyUnit), graphs, false);
				break;
			
			// Объем 3
			case 3:
				graphs = ChartData.volumeSeries(session.db , vehicleSpinner.vehicleId);
				chart = ChartWidget.create(this, 1, 
						ChartAllActivity.joinWithComma(getString(R.string.graphVolume), volumeUnit), graphs, false);
				break;
				
			// Пробег 4
			case 4:
				graphs = ChartData.distanceSeries(session.db , vehicleSpinner.vehicleId);
				chart = ChartWidget.create(this, 1,
						ChartAllActivity.joinWithComma(getString(R.string.graphDistanceBTW), distanceUnit), graphs, false);
				break;
					
			// Время между заправками 5
			case 5:
				graphs = ChartData.timeSeries(session.db , vehicleSpinner.vehicleId);
				chart = ChartWidget.create(this, 1, getString(R.string.graphTimeBTW), graphs, false);
				break;
				
		    // Эффективность расход топлива действительной среднестатистической 6
			case 6:
				graphs = ChartData.effectSeries(session.db , vehicleSpinner.vehicleId, distancePref, volumePref, effectPref);
				chart = ChartWidget.create(this, 1, 
						ChartAllActivity.joinWithComma(getString(R.string.graphEffect), effectUnit), graphs, false);
				// Разрешаем точки
	    		chart.chartView.enablePoints();
	    		chart.chartView.enableValues();
				break;

			// Расходы: топливо + прочие расходы + услуги (FES) 20
			case 20:
				graphs = ChartData.expenseSeries(session.db , vehicleSpinner.vehicleId);
				chart = ChartWidget.create(this, 
						ChartAllActivity.joinWithComma(getString(R.string.graphFES), moneyUnit), graphs, false);
				// Задаем метки однозначно
				chart.chartView.setLabelStep(Double.NaN);
	    	
		    	chart.chartView.setLabels(
		    			new String[] { getString(R.string.grLabelFuel), 
		    			getString(R.string.grLabelExpense), getString(R.string.grLabelService)});
		    	
			    // Разрешаем точки
	    		chart.chartView.enablePoints();
		
				break;
        }
        
	     // размещение графика
        FrameLayout.LayoutParams params =  
		       	new FrameLayout.LayoutParams(
		    			FrameLayout.LayoutParams.FILL_PARENT,
		    	        FrameLayout.LayoutParams.WRAP_CONTENT);
       	
	    // A type outside the handled cases leaves chart null, and this line then throws.
	    llMain.addView( chart.chartView, params);
        
 	}
	
	@Override
	public void onStart() {
		super.onStart();
		        
        session.open();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}	
	
}
