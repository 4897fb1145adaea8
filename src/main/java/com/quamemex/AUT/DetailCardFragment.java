package com.quamemex.AUT;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.quamemex.Kernel.AUT_BasicFragment;
import com.quamemex.Kernel.CommonAskDialogFragment;
import com.quamemex.Kernel.OdoDateCheckDialogFragment;
import com.quamemex.MyHTC.R;
import com.quamemex.controls.AttrDateTimeView;
import com.quamemex.controls.AttrEditText;
import com.quamemex.controls.AttrOdometr;

import unnamed.AskCallback;
import unnamed.CardPickerCallback;
import unnamed.CardFormCallback;
import unnamed.DateChangeListener;
import unnamed.ExpenseRecord;
import unnamed.FragmentHost;
import unnamed.SpinnerController;
import unnamed.SpinnerItemSelectListener;
import unnamed.Vehicle;

/**
 * Form for the record of a card with detail lines (expense, service): vehicle, date and time,
 * odometer and note. The card is taken from the host on every resume. save() and cancel() end the
 * card; they answer the save/discard question that Back asks.
 */
public abstract class DetailCardFragment extends AUT_BasicFragment implements
        DateChangeListener, SpinnerItemSelectListener, AskCallback {

    FragmentHost host;
    public AttrDateTimeView dateTime;
    public AttrOdometr odometer;
    AttrEditText note;
    SpinnerController vehicleSpinner;
    Object card;
    public ExpenseRecord record;
    CardFormCallback saveCallback, cancelCallback;
    /** Title of the save question. */
    int title;

    /** The record of the card. */
    abstract ExpenseRecord recordOf(Object card);

    /** Sums and names the card's lines into its record and stores the card with its lines. */
    abstract void store(Object card);

    abstract CardPickerCallback pickerCallback();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.aut_record_card_header, container, false);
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

    /**
     * Shows the host's card; before the loader has delivered it there is nothing to show.
     */
    public void showCard() {
        card = host.getPayload();
        if (card == null)
            return;
        record = recordOf(card);
        odometer.setValueWithPrevious(ExpenseRecord.getPreviousOdometerById(app.database,
                record.vehicleId, record.dateTime, record.id), record.odometer);
        dateTime.setValue(record.dateTime);
        note.setValue(record.note);
        vehicleSpinner.setPositionById(record.vehicleId);
    }

    public void collectCard() {
        if (record == null)
            return;
        record.odometer = odometer.getValue();
        record.dateTime = dateTime.getValue();
        record.note = note.getValue().toString();
        record.vehicleId = vehicleSpinner.getValue();
    }

    @Override
    public final void onItemSelected(int viewId, Long id) {
        if (viewId == R.id.spinVehicle && record != null && id.longValue() != -1) {
            collectCard();
            record.vehicleId = id;
            showCard();
        }
    }

    @Override
    public final void onDateChanged(int arg, Long value) {
        collectCard();
        record.dateTime = value;
        showCard();
    }

    /**
     * The odometer is required and must fit the vehicle's other records by date; otherwise the
     * odometer/date dialog offers a reading or another date.
     */
    public final boolean validate() {
        if (Float.isNaN(record.odometer) || record.odometer == 0) {
            odometer.setError(getString(R.string.attr_requiredmessage));
            return false;
        }
        return OdoDateCheckDialogFragment.checkOdometer(this, odometer, record, pickerCallback());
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

    /**
     * Drops the edits and closes the screen.
     */
    public void cancel() {
        getActivity().finish();
    }

    /**
     * Asks whether to save the card before the screen closes.
     */
    public void askSave() {
        CommonAskDialogFragment dialog = CommonAskDialogFragment.newInstance(title,
                R.string.cardSaveChanges);
        dialog.callback = this;
        dialog.show(getActivity().getSupportFragmentManager(), "dlgSave");
    }

    @Override
    public void onPositive() {
        saveCallback.onDone();
    }

    @Override
    public void onNegative() {
        cancelCallback.onDone();
    }
}
