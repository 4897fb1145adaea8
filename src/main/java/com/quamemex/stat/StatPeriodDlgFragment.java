/*
 * Lets the user pick four statistics periods with spinners and stores the choices in
 * PeriodSettings. onCreateDialog builds the four SpinnerControllers, fills each from
 * DateRange.queryPeriods and wires the buttons to SaveClickListener and CancelClickListener, both
 * given this fragment. onResume then loads the saved settings and moves each spinner to its stored
 * period id. savePeriods copies the spinner values back into that same PeriodSettings object and
 * saves it, so it works only after both onCreateDialog and onResume have run.
 */
package com.quamemex.stat;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quamemex.MyHTC.R;
import com.quamemex.application.AppGTT;

import unnamed.CancelClickListener;
import unnamed.DatabaseManager;
import unnamed.DateRange;
import unnamed.PeriodSettings;
import unnamed.PeriodSpinnerListener;
import unnamed.SaveClickListener;
import unnamed.SpinnerController;

/**
 * Dialog for choosing the four statistics periods
 */
public class StatPeriodDlgFragment extends DialogFragment {
    /**
     * Dialog that edits the four period choices. host.database is read in onCreateDialog and
     * onResume: the app's database manager, unless setHost gives another (a dialog made again
     * after a screen turn gets no setHost).
     */
    SpinnerController period1Spinner, period2Spinner, period3Spinner, period4Spinner;
    /**
     * Loaded in onResume and reused by savePeriods, which changes only period1 to period4 on it
     * before saving.
     */
    PeriodSettings periodSettings;
    DatabaseManager host = AppGTT.getDatabaseManager();
 
    public static StatPeriodDlgFragment newInstance() {
        StatPeriodDlgFragment f = new StatPeriodDlgFragment();

        Bundle args = new Bundle();
        // An empty argument bundle; the dialog takes no options.
        f.setArguments(args);
        return f;
    }  
    
    public final void setHost(DatabaseManager value) {
        // Affects the spinner contents only if called before onCreateDialog, since that is where
        // the period lists are queried.
        host = value;
    }
    
    /**
     * Stores the periods selected in the spinners
     */
    public final void savePeriods(){
        periodSettings.period1 = this.period1Spinner.getValue();
        periodSettings.period2 = period2Spinner.getValue();
        periodSettings.period3 = period3Spinner.getValue();
        periodSettings.period4 = period4Spinner.getValue();

        // Writes through host, so the periods are stored in whichever database setHost last
        // supplied.
        PeriodSettings.save(host.database, periodSettings);  
    }
    
    /*
     * Dialog form
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE); 
        
        // Inflated with a null parent because the AlertDialog, not a container, hosts the view.
        final View view = inflater.inflate(R.layout.aut_statperiod_setting_card, null);

        // spinners
        period1Spinner = new SpinnerController(view.findViewById(R.id.spin1Period));
        period2Spinner = new SpinnerController(view.findViewById(R.id.spin2Period));
        period3Spinner = new SpinnerController(view.findViewById(R.id.spin3Period));
        period4Spinner = new SpinnerController(view.findViewById(R.id.spin4Period));
       
        // set period spinner listener
        period2Spinner.itemListener = new PeriodSpinnerListener(this);

        // fill spinners by periods
        period1Spinner.setCursorSource(getActivity(), DateRange.queryPeriods(getActivity(), host.database, false), false);
        // Each spinner gets its own result from DateRange.queryPeriods rather than sharing one.
        period2Spinner.setCursorSource(getActivity(), DateRange.queryPeriods(getActivity(), host.database, false), false);
        period3Spinner.setCursorSource(getActivity(), DateRange.queryPeriods(getActivity(), host.database, false), false);
        period4Spinner.setCursorSource(getActivity(), DateRange.queryPeriods(getActivity(), host.database, false), false);

        builder.setView(view)
        .setTitle(R.string.dlgChooseStatPeriod);
        
        view.postInvalidate();
        // Both button listeners are handed this fragment so they can act on its spinners and
        // settings.
        builder.setPositiveButton(R.string.dopOk, new SaveClickListener(this))
        .setNegativeButton(R.string.opCancel, new CancelClickListener(this));

        return builder.create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Delegating leaves the visible content to the dialog built in onCreateDialog.
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        
        // load periods
        periodSettings = PeriodSettings.load(host.database);
        // resolve the period ranges
        Object start1, start2, start3, start4;
        start1 = DateRange.create(host.database, periodSettings.period1).start;
        start2 = DateRange.create(host.database, periodSettings.period2).start;
        start3 = DateRange.create(host.database, periodSettings.period3).start;
        start4 = DateRange.create(host.database, periodSettings.period4).start;

        // Spinners are positioned by stored period id, which relies on the period lists loaded
        // into them in onCreateDialog.
        period1Spinner.setPositionById(periodSettings.period1);
        period2Spinner.setPositionById(periodSettings.period2);
        period3Spinner.setPositionById(periodSettings.period3);
        period4Spinner.setPositionById(periodSettings.period4);
    }
  
}
