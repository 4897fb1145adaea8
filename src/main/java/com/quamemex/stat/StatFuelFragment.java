/*
 * Shows fuel and cost statistics for the current vehicle side by side for four date periods.
 * onCreateView opens the database manager, loads the display settings and vehicle, and builds the
 * row definitions. onStart resolves the four saved periods into DateRange values, labels their
 * columns, creates one PeriodLoader per period and calls reloadStats. reloadStats starts a load
 * for each period with this fragment as listener, and onPeriodLoaded keeps each finished loader in
 * the field matching its period number. While the fragment is resumed, each finished load rebuilds
 * the StatsTable from the shared rows list and the four loaders' results and hands it to the
 * layout.
 */
package com.quamemex.stat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamemex.Kernel.AUT_BasicFragment;
import com.quamemex.MyHTC.R;
import com.quamemex.application.AppGTT;
import com.quamemex.controls.GoogleNowLinearLayout;

import java.util.ArrayList;

import unnamed.PeriodEvent;
import unnamed.PeriodListener;
import unnamed.PeriodLoader;
import unnamed.PeriodSettings;
import unnamed.AppSettings;
import unnamed.DateRange;
import unnamed.PrefSettings;
import unnamed.StatRow;
import unnamed.StatsTable;
import unnamed.Vehicle;

/**
 * Fields filled in onCreateView (rows, statSummary) must exist before onStart runs, and the period
 * ranges and loader fields set in onStart must exist before reloadStats and onPeriodLoaded read
 * them.
 */
public class StatFuelFragment extends AUT_BasicFragment implements PeriodListener { 
    /**
     * Receives each newly built StatsTable through setTable.
     */
    GoogleNowLinearLayout statsLayout;

    // period loaders
    PeriodLoader loader1, loader2, loader3, loader4;
    // period info
    DateRange info1, info2, info3, info4;
    // current vehicle settings
    AppSettings vehicleInfo;
    // stats parameters for current vehicle
    PrefSettings statSummary;
    // stat table
    StatsTable statsTable;
    /**
     * Shared by buildRows, which clears and refills it, and StatsTable.create, which reads it; it
     * is created only in onCreateView, so buildRows must not run before that.
     */
    ArrayList rows;
    // periods parameters
    PeriodSettings periodSettings;

    /**
     * Rebuilds the row list for the current vehicle. Each row pairs a section header with a value
     * key and a caption that carries the unit. Second-tank sections are added only when
     * vehicle.secondTankEnabled equals 1.
     */
    private void buildRows() {
        String l1,l2,l3;
        // Loaded anew on each call, so a change to the second-tank flag changes the row set;
        // vehicleInfo must already hold the vehicle id.
        Vehicle vehicle = Vehicle.load(app.database, vehicleInfo.vehicleId);
                
        // Clearing first keeps repeated calls (once from onCreateView, then from every
        // reloadStats) from stacking duplicate rows.
        rows.clear();
        
        // running
        l1 = getString(R.string.parTotalRun);
        l2 = getString(R.string.paramTotalTime);
        l3 = getString(R.string.paramTotalSum);
        // The first five rows carry an empty header. Captions join label and unit with a comma, so
        // with distanceText "km" this caption reads the label followed by ", km".
        rows.add(new StatRow("", "nRun", l1 + ", " + statSummary.distanceText));
        rows.add(new StatRow("", "nDayQty", l2));
        rows.add(new StatRow("", "nTotalSum", l3 + ", " + statSummary.money));
        // additional
        l1 = getString(R.string.paramSumDay);
        l2 = getString(R.string.paramCostskm);
        rows.add(new StatRow("", "nExpenseDay", l1 + ", " + statSummary.money));
        rows.add(new StatRow("", "nExpenseOneRange", l2 + ", " + statSummary.money));
        
        // fillups
        l1 = getString(R.string.parFillupsQty);
        l2 = getString(R.string.parFullFillupsQty);
        l3 = getString(R.string.parFillupsCalcQty);
        rows.add(new StatRow(getString(R.string.spHeadFillupsData), "nFillUp1Qty", l1));
        rows.add(new StatRow(getString(R.string.spHeadFillupsData), "nFullFillUp1Qty", l2));
        rows.add(new StatRow(getString(R.string.spHeadFillupsData), "nFillUp1QtyCalc", l3));
        l1 = getString(R.string.paramVolume);
        l2 = getString(R.string.paramAvgVolume);    
        l3 = getString(R.string.paramAvgDistance);    
        rows.add(new StatRow(getString(R.string.spHeadFillupsData), "nTotalVolume1", l1 + ", " + statSummary.volumeText));
        rows.add(new StatRow(getString(R.string.spHeadFillupsData), "nAvgVolumeFillUp1", l2 + ", " + statSummary.volumeText));
        rows.add(new StatRow(getString(R.string.spHeadFillupsData), "nAvgRangeFillUp1", l3 + ", " + statSummary.distanceText));
        
        // if 2 tanks add stats for 2nd tank
        if(vehicle.secondTankEnabled==1){
            l1 = getString(R.string.parFillupsQty);
            l2 = getString(R.string.parFullFillupsQty);
            l3 = getString(R.string.parFillupsCalcQty);
            rows.add(new StatRow(getString(R.string.spHeadFillupsData2), "nFillUp2Qty", l1));
            rows.add(new StatRow(getString(R.string.spHeadFillupsData2), "nFullFillUp2Qty", l2));    
            rows.add(new StatRow(getString(R.string.spHeadFillupsData2), "nFillUp2QtyCalc", l3));
            l1 = getString(R.string.paramVolume);
            l2 = getString(R.string.paramAvgVolume);    
            l3 = getString(R.string.paramAvgDistance);    
            rows.add(new StatRow(getString(R.string.spHeadFillupsData2), "nTotalVolume2", l1 + ", " + statSummary.volumeText));
            rows.add(new StatRow(getString(R.string.spHeadFillupsData2), "nAvgVolumeFillUp2", l2 + ", " + statSummary.volumeText));
            rows.add(new StatRow(getString(R.string.spHeadFillupsData2), "nAvgRangeFillUp2", l3 + ", " + statSummary.distanceText));        
        }
        // efficiency stats
        l1 = getString(R.string.parEffectMax);
        l2 = getString(R.string.parEffectMin);
        l3 = getString(R.string.parEffectAvg);    
        String l4 = getString(R.string.parEffectLast);        
        rows.add(new StatRow(getString(R.string.spHeadEffect), "nEffect1Max", l1 + ", " + statSummary.effectText));
        rows.add(new StatRow(getString(R.string.spHeadEffect), "nEffect1Min", l2 + ", " + statSummary.effectText));
        rows.add(new StatRow(getString(R.string.spHeadEffect), "nEffect1Avg", l3 + ", " + statSummary.effectText));
        rows.add(new StatRow(getString(R.string.spHeadEffect), "nEffect1Last", l4 + ", " + statSummary.effectText));
        l1 = getString(R.string.paramAvgEffic);
        rows.add(new StatRow(getString(R.string.spHeadEffect), "nAvgVolumePerRange1", l1 + ", " + statSummary.effectText));

        // if 2 tanks add efficiency stats for 2nd tank
        if(vehicle.secondTankEnabled==1){
            l1 = getString(R.string.parEffectMax);
            l2 = getString(R.string.parEffectMin);
            l3 = getString(R.string.parEffectAvg);        
            l4 = getString(R.string.parEffectLast);
    
            rows.add(new StatRow(getString(R.string.spHeadEffect2), "nEffect2Max", l1 + ", " + statSummary.effectText));
            rows.add(new StatRow(getString(R.string.spHeadEffect2), "nEffect2Min", l2 + ", " + statSummary.effectText));
            rows.add(new StatRow(getString(R.string.spHeadEffect2), "nEffect2Avg", l3 + ", " + statSummary.effectText));
            rows.add(new StatRow(getString(R.string.spHeadEffect2), "nEffect2Last", l4 + ", " + statSummary.effectText));
            l1 = getString(R.string.paramAvgEffic);
            rows.add(new StatRow(getString(R.string.spHeadEffect2), "nAvgVolumePerRange2", l1 + ", " + statSummary.effectText));
        }
        
        // Price per 1 volume unit stats
        l1 = getString(R.string.parPriceMax);
        l2 = getString(R.string.parPriceMin);
        l3 = getString(R.string.parPriceAvg);
        // One unit suffix for every price row: money "$" and volumeText "L" give ", $/L".
        String postfix = ", " + statSummary.money + "/" + statSummary.volumeText;
        rows.add(new StatRow(getString(R.string.spHeadPrice), "nPriceMax", l1 + postfix));
        rows.add(new StatRow(getString(R.string.spHeadPrice), "nPriceMin", l2 + postfix));
        rows.add(new StatRow(getString(R.string.spHeadPrice), "nPriceAvg", l3 + postfix));
        
        // if 2 tanks add price stats for 2nd tank
        if(vehicle.secondTankEnabled==1){
            rows.add(new StatRow(getString(R.string.spHeadPrice2), "nPrice2Max", l1 + postfix));
            rows.add(new StatRow(getString(R.string.spHeadPrice2), "nPrice2Min", l2 + postfix));
            rows.add(new StatRow(getString(R.string.spHeadPrice2), "nPrice2Avg", l3 + postfix));
        }

    }

    /**
     * Reloads vehicle info, rebuilds the rows and starts the period loaders
     */
    public final void reloadStats(){
        // load vehicle info
        vehicleInfo = AppSettings.loadSettings(app.database);     
        // load parameters
        buildRows();
        // load period info
        PeriodLoader.load(this, app.database, info1, vehicleInfo.vehicleId, statSummary, 1);
        // Needs info1 to info4 from onStart. The last argument numbers the period 1 to 4, matching
        // the switch cases in onPeriodLoaded.
        PeriodLoader.load(this, app.database, info2, vehicleInfo.vehicleId, statSummary, 2);
        PeriodLoader.load(this, app.database, info3, vehicleInfo.vehicleId, statSummary, 3);
        PeriodLoader.load(this, app.database, info4, vehicleInfo.vehicleId, statSummary, 4);
    }

    // Event fired once a loader finished
    @Override
    public final void onPeriodLoaded(PeriodEvent event) {
    	// The event must be a PeriodLoader; its period number selects which of the four fields it
    	// replaces.
    	int period = ((PeriodLoader)event).getPeriod();
        switch (period) {
            case 1:
                loader1 = (PeriodLoader)event;
                break;
    
            case 2:
                loader2 = (PeriodLoader)event;
                break;
    
            case 3:
                loader3 = (PeriodLoader)event;
                break;
    
            case 4:
                loader4 = (PeriodLoader)event;
                break;
                
            // A period number outside 1 to 4 stores nothing, yet the table below is still rebuilt.
            default:
                break;
        }

        // The table is rebuilt only while the fragment is resumed; results arriving at other times
        // stay in the loader fields and are shown by a later callback. All four fields are
        // combined, so a period not yet reloaded contributes whatever result its current loader
        // holds.
        if(isResumed()){
            statsTable = StatsTable.create(getActivity(), rows, loader1.getResult(), loader2.getResult(), loader3.getResult(), loader4.getResult());
            statsLayout.setTable(statsTable);
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept so onStart can find the period label views.
        rootView = inflater.inflate(R.layout.aut_stat_param_frame, container, false);
        statsLayout	= (GoogleNowLinearLayout)rootView.findViewById(R.id.lvStat);
        // The manager is fetched and opened here and again in onStart; buildRows below needs
        // app.database, statSummary and vehicleInfo in place.
        app = AppGTT.getDatabaseManager();
        app.open();

        // load stat summary table settings
        statSummary = PrefSettings.load(getActivity(), app);
        
        // load vehicle info
        vehicleInfo = AppSettings.loadSettings(app.database);
                       
        // Created only here and refilled in place by later buildRows calls, so StatsTable.create
        // always sees the same list.
        rows = new ArrayList();
        buildRows();

        return rootView;
    }
    
    @Override
    public void onStart(){
        super.onStart();
        
        // load settings
        app = AppGTT.getDatabaseManager();
        // Reopened here as well, because onStart runs again each time the fragment becomes
        // visible, not only after onCreateView.
        app.open();

        // load vehicle info
        vehicleInfo = AppSettings.loadSettings(app.database);

        // get period info
        periodSettings = PeriodSettings.load(app.database);
        // Each saved period choice becomes a DateRange whose start and end also label that
        // column's header below.
        info1 = DateRange.create(app.database, periodSettings.period1);
        info2 = DateRange.create(app.database, periodSettings.period2);
        info3 = DateRange.create(app.database, periodSettings.period3);
        info4 = DateRange.create(app.database, periodSettings.period4);
        // fix text labels for them
        ((TextView)rootView.findViewById(R.id.tvPeriod1)).setText(DateRange.formatRange(getActivity(), info1.start, info1.end));
        ((TextView)rootView.findViewById(R.id.tvPeriod2)).setText(DateRange.formatRange(getActivity(), info2.start, info2.end));
        ((TextView)rootView.findViewById(R.id.tvPeriod3)).setText(DateRange.formatRange(getActivity(), info3.start, info3.end));
        ((TextView)rootView.findViewById(R.id.tvPeriod4)).setText(DateRange.formatRange(getActivity(), info4.start, info4.end));
              
        // create period loaders
        loader1 = new PeriodLoader(app.database, info1, vehicleInfo.vehicleId, statSummary, false, 1);
        // The loaders are created before reloadStats starts any load, so loader1 to loader4 hold
        // objects when onPeriodLoaded combines them.
        loader2 = new PeriodLoader(app.database, info2, vehicleInfo.vehicleId, statSummary, false, 2);
        loader3 = new PeriodLoader(app.database, info3, vehicleInfo.vehicleId, statSummary, false, 3);
        loader4 = new PeriodLoader(app.database, info4, vehicleInfo.vehicleId, statSummary, false, 4);

        // fill stat table
        reloadStats();       
    }
};
