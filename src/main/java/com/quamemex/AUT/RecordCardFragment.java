package com.quamemex.AUT;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.quamemex.Kernel.AUT_BasicFragment;
import com.quamemex.Kernel.OdoDateCheckDialogFragment;
import com.quamemex.MyHTC.R;
import com.quamemex.controls.AttrDateTimeView;
import com.quamemex.controls.AttrEditText;
import com.quamemex.controls.AttrOdometr;

import unnamed.CardPickerCallback;
import unnamed.DateChangeListener;
import unnamed.ExpenseRecord;
import unnamed.FragmentHost;
import unnamed.SpinnerController;
import unnamed.SpinnerItemSelectListener;
import unnamed.Vehicle;

/**
 * Form of a record card (fill-up, fuel mark, expense, service) with the fields all of them have:
 * vehicle, date and time, odometer with the vehicle's previous reading, and note. The card is taken
 * from the host (a RecordCardActivity) on every resume, collectCard hands it back and save() stores
 * it; a subclass adds its own fields.
 */
public abstract class RecordCardFragment extends AUT_BasicFragment implements
        DateChangeListener, SpinnerItemSelectListener {

    FragmentHost host;
    public AttrDateTimeView dateTime;
    public AttrOdometr odometer;
    AttrEditText note;
    SpinnerController vehicleSpinner;
    Object card;
    /** The card's record. */
    public ExpenseRecord record;
    int layout = R.layout.aut_record_card_header;

    /** Answers the odometer/date dialog. */
    abstract CardPickerCallback pickerCallback();

    /** The record of the card; a record card is its own record. */
    ExpenseRecord recordOf(Object card) {
        return (ExpenseRecord) card;
    }

    /** Stores the card. */
    void store(Object card) {
        record.id = ExpenseRecord.save(app.database, record);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(layout, container, false);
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
    }

    @Override
    public void onStart() {
        super.onStart();
        app.open();
        vehicleSpinner.setCursor(view, Vehicle.queryCaptions(app.database));
    }

    @Override
    public void onResume() {
        super.onResume();
        showCard();
    }

    @Override
    public void onStop() {
        super.onStop();
        vehicleSpinner.close();
    }

    /** Shows the odometer with the vehicle's previous reading before the card's date. */
    void refreshOdometer(float value) {
        odometer.setValueWithPrevious(ExpenseRecord.getPreviousOdometerById(app.database,
                record.vehicleId, record.dateTime, record.id), value);
    }

    /**
     * Shows the host's card; before a loader has delivered it there is nothing to show.
     */
    public void showCard() {
        card = host.getPayload();
        if (card == null)
            return;
        record = recordOf(card);
        vehicleSpinner.setPositionById(record.vehicleId);
        dateTime.setValue(record.dateTime);
        refreshOdometer(record.odometer);
        note.setValue(record.note);
    }

    public void collectCard() {
        if (record == null)
            return;
        record.vehicleId = vehicleSpinner.getValue();
        record.dateTime = dateTime.getValue();
        record.odometer = odometer.getValue();
        record.note = note.getValue().toString();
        host.setValue(card);
    }

    @Override
    public void onItemSelected(int viewId, Long id) {
        if (viewId == R.id.spinVehicle && record != null && id.longValue() != -1) {
            record.vehicleId = id;
            refreshOdometer(odometer.getValue());
        }
    }

    @Override
    public final void onDateChanged(int viewId, Long value) {
        // A new date can change which record counts as the previous one.
        record.dateTime = value;
        refreshOdometer(odometer.getValue());
    }

    /** The subclass's required fields are filled; an empty one is marked while the form is resumed. */
    boolean fieldsFilled() {
        return true;
    }

    /**
     * An odometer is required (then the subclass's fields), and it must fit the date among the
     * vehicle's other records; if not, the odometer/date dialog offers another reading or another
     * date. Errors and the dialog show only while the form is resumed.
     */
    public final boolean validate() {
        if (Float.isNaN(record.odometer) || record.odometer == 0) {
            if (isResumed())
                odometer.setError(getString(R.string.attr_requiredmessage));
            return false;
        }
        return fieldsFilled() && OdoDateCheckDialogFragment.checkOdometer(this, odometer, record, pickerCallback());
    }

    /**
     * Saves the card when it is valid (see store). Closes the screen.
     */
    public boolean save() {
        collectCard();
        if (card == null || !validate())
            return false;
        store(card);
        Toast.makeText(getActivity(), R.string.dataSaved, Toast.LENGTH_LONG).show();
        getActivity().finish();
        return true;
    }
}
