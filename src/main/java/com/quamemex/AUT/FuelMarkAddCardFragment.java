package com.quamemex.AUT;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quamemex.Kernel.AUT_BasicFragment;
import com.quamemex.Kernel.OdoDateCheckDialogFragment;
import com.quamemex.MyHTC.R;
import com.quamemex.application.AppGTT;
import com.quamemex.controls.AttrDateTimeView;
import com.quamemex.controls.AttrEditText;
import com.quamemex.controls.AttrOdometr;

import unnamed.DateChangeListener;
import unnamed.ExpenseRecord;
import unnamed.FragmentHost;
import unnamed.FuelMarkPickerCallback;
import unnamed.SpinnerController;
import unnamed.SpinnerItemSelectListener;
import unnamed.Vehicle;

/**
 * Form for one fuel mark: vehicle, date and time, odometer and note. The record is taken from the
 * host on every resume, and collectCard hands it back.
 */
public class FuelMarkAddCardFragment extends AUT_BasicFragment implements
        DateChangeListener, SpinnerItemSelectListener {

    FuelMarkAddCardActivity activity;
    FragmentHost host;
    public AttrDateTimeView dateTime;
    public AttrOdometr odometer;
    AttrEditText note;
    SpinnerController vehicleSpinner;
    public ExpenseRecord fillUp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.aut_fuelmark_card, container, false);

        vehicleSpinner = new SpinnerController(view.findViewById(R.id.spinVehicle));
        vehicleSpinner.itemListener = this;
        dateTime = (AttrDateTimeView) view.findViewById(R.id.btndDateTime);
        dateTime.setDateChangeListener(this);
        odometer = (AttrOdometr) view.findViewById(R.id.etnOdometr);
        note = (AttrEditText) view.findViewById(R.id.etNote);

        return view;
    }

    @Override
    public void onAttach(Activity hostActivity) {
        super.onAttach(hostActivity);
        host = (FragmentHost) hostActivity;
        activity = (FuelMarkAddCardActivity) hostActivity;
    }

    /** Shows the odometer with the vehicle's previous reading before the card's date. */
    private void refreshOdometer(float value) {
        odometer.setValueWithPrevious(ExpenseRecord.getPreviousOdometerById(app.database,
                fillUp.vehicleId, fillUp.dateTime, fillUp.id), value);
    }

    private void fillViews() {
        vehicleSpinner.setPositionById(fillUp.vehicleId);
        dateTime.setValue(fillUp.dateTime);
        refreshOdometer(fillUp.odometer);
        note.setValue(fillUp.note);
    }

    public void collectCard() {
        fillUp.vehicleId = vehicleSpinner.getValue();
        fillUp.dateTime = dateTime.getValue();
        fillUp.odometer = odometer.getValue();
        fillUp.note = note.getValue().toString();

        host.setValue(fillUp);
    }

    @Override
    public void onStart() {
        super.onStart();

        app = AppGTT.getInstance();
        app.open();

        vehicleSpinner.setCursor(view, Vehicle.queryCaptions(app.database));
    }

    @Override
    public void onResume() {
        super.onResume();
        fillUp = (ExpenseRecord) host.getPayload();
        fillViews();
    }

    @Override
    public void onStop() {
        super.onStop();

        vehicleSpinner.close();
    }

    @Override
    public final void onItemSelected(int viewId, Long id) {
        if (viewId == R.id.spinVehicle && id.longValue() != -1) {
            fillUp.vehicleId = id;
            refreshOdometer(odometer.getValue());
        }
    }

    @Override
    public final void onDateChanged(int arg, Long value) {
        fillUp.dateTime = value;
        refreshOdometer(odometer.getValue());
    }

    /**
     * An odometer is required, and it must fit the date among the vehicle's other records; if not,
     * the odometer/date dialog offers another reading or another date. Errors and the dialog show
     * only while the form is resumed.
     */
    public final boolean validate() {
        final Boolean filled = this.isResumed();

        if (Float.isNaN(fillUp.odometer) || fillUp.odometer == 0) {
            if (filled)
                odometer.setError(getString(R.string.attr_requiredmessage));
            return false;
        }

        return OdoDateCheckDialogFragment.checkOdometer(this, odometer, fillUp, new FuelMarkPickerCallback(this));
    }

}
