/*
 * Shows one income record in a form and copies edits back into it. onAttach keeps the host, and
 * onCreateView binds the views and listeners. onStart opens the database and loads the vehicle and
 * kind lists. onResume takes the record from the host, fetches the earlier odometer reading and
 * fills the views, and onStop closes the lists. collectCard copies the view values into the record
 * and passes it to the host. A change of vehicle or date fetches the earlier reading again, and
 * validate checks the odometer against the record's own data and its neighbours.
 */
package com.quamemex.AUT;

import android.app.Activity;
import android.content.Intent;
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
import com.quamemex.controls.AttrMoneyEditText;
import com.quamemex.controls.AttrOdometr;
import com.albevel.carmanager.reference.IncomeKindCardActivity;

import java.util.HashMap;

import unnamed.IncomeKind;
import unnamed.Vehicle;
import unnamed.ExpenseRecord;
import unnamed.IncomeCardPickerCallback;
import unnamed.FragmentHost;
import unnamed.DateChangeListener;
import unnamed.SpinnerClickListener;
import unnamed.SpinnerController;
import unnamed.SpinnerItemSelectListener;

public class IncomeAddCardFragment extends AUT_BasicFragment implements
        View.OnClickListener, DateChangeListener, SpinnerClickListener, SpinnerItemSelectListener {

    IncomeAddCardActivity activity;
    FragmentHost host;
    public AttrOdometr odometer;
    public AttrDateTimeView dateTime;
    AttrMoneyEditText totalSum;
    AttrEditText note;
    SpinnerController kindSpinner, vehicleSpinner;
    /**
     * The record is shared with the host: it is fetched again on each resume and handed back by
     * collectCard.
     */
    public ExpenseRecord card;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.aut_income_add_card, container, false);

        odometer = (AttrOdometr) view.findViewById(R.id.etnOdometr);
        kindSpinner = new SpinnerController(view.findViewById(R.id.spinIncomeKind));
        // Only the kind spinner reacts to clicks, which opens the new-kind screen. The vehicle
        // spinner reports selections only.
        kindSpinner.spinner.setOnSpinnerClickListener(this);
        kindSpinner.itemListener = this;

        totalSum = (AttrMoneyEditText) view.findViewById(R.id.etnTotalSum);
        note = (AttrEditText) view.findViewById(R.id.etNote);
        dateTime = (AttrDateTimeView) view.findViewById(R.id.btndDateTime);
        dateTime.setDateChangeListener(this);
        vehicleSpinner = new SpinnerController(view.findViewById(R.id.spinVehicle));
        vehicleSpinner.itemListener = this;

        return view;
    }

    @Override
    public void onAttach(Activity hostActivity) {
        super.onAttach(hostActivity);
        try {
            host = (FragmentHost) hostActivity;
        } catch (ClassCastException e) {
            throw new ClassCastException(hostActivity.toString()
                    + " must implement FragmentHost");
        }

        // The host is also kept as IncomeAddCardActivity, which serves as the context for
        // getString and the new-kind Intent.
        activity = (IncomeAddCardActivity) hostActivity;
    }

    @Override
    public void onClick(View v) {
    }

    private void refreshOdometer() {
        // The lookup uses the card's vehicle, date and id together with the current reading.
        // Before resume it is skipped, and onResume runs it.
        if (isResumed())
            odometer.setValueWithPrevious(ExpenseRecord
                    .getPreviousOdometerById(app.database, card.vehicleId,
                            card.dateTime, card.id), card.odometer);
    }

    private void fillViews() {
        odometer.setValue(card.odometer);
        totalSum.setValue(card.totalSum);
        note.setValue(card.note);
        kindSpinner.setPositionById(card.incomeKindId);
        dateTime.setValue(card.dateTime);
        vehicleSpinner.setPositionById(card.vehicleId);
    }

    public void collectCard() {
        card.odometer = odometer.getValue();
        card.totalSum = totalSum.getValue();
        card.dateTime = dateTime.getValue();
        card.note = note.getValue().toString();
        card.incomeKindId = kindSpinner.getValue();
        card.vehicleId = vehicleSpinner.getValue();

        // The host accepts the record only when its own card matches the type.
        host.setValue(card);
    }

    @Override
    public void onStart() {
        super.onStart();

        app = AppGTT.getDatabaseManager();
        // The database is opened on each start, before the spinner cursors are queried. onStop
        // closes those cursors.
        app.open();

        vehicleSpinner.setCursor(view, Vehicle.queryCaptions(app.database));
        kindSpinner.setCursor(view, IncomeKind.queryForSpinner(app.database, true));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching the card on every resume means a record replaced in the host is the one shown.
        card = (ExpenseRecord) host.getPayload();
        refreshOdometer();
        fillViews();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

        vehicleSpinner.close();
        kindSpinner.close();
    }

    @Override
    public final void onSpinnerClicked(int viewId) {
        switch (viewId) {
            case R.id.spinIncomeKind:
                Intent intent = new Intent(activity, IncomeKindCardActivity.class);
                intent.putExtra("CardOpenType", "CardInsert");
                // Request code 1231 is matched in onActivityResult to take the new kind's id.
                startActivityForResult(intent, 1231);
                break;
        }
    }

    @Override
    public final void onItemSelected(int viewId, Long id) {
        switch (viewId) {
            case R.id.spinVehicle: {
                // The fields are collected first, so fillViews shows edits not yet saved again.
                // An id of -1 refreshes no odometer.
                collectCard();
                if (id.longValue() != -1) {
                    card.vehicleId = id;
                    refreshOdometer();
                }
                fillViews();
            }
            break;
        }
    }

    @Override
    public final void onDateChanged(int viewId, Long value) {
        card.dateTime = value;
        refreshOdometer();
    }

    public final boolean validate() {
        Boolean valid = true;

        // Errors and the dialog need visible views. When not resumed, validate still returns false
        // on failure but shows nothing.
        final Boolean resumed = this.isResumed();

        // NaN and 0 both count as a missing reading. For example, an odometer of 0 sets the
        // required error and makes valid false, yet the consistency check still runs.
        if (Float.isNaN(card.odometer) || card.odometer == 0) {
            if (resumed)
                odometer.setError(getString(R.string.attr_requiredmessage));
            valid = false;
        }

        // a consistent odometer/date keeps the result of the odometer check above
        if (ExpenseRecord.isOdometerConsistent(app.database, card.vehicleId,
                card.dateTime, card.odometer, card.id)) {
            return valid;
        } else {
            final String message = activity.getString(R.string.DateNotValidated);

            if (resumed) {
                odometer.setError(message);

                // The bounds for this vehicle and date come back under "nOdoMore" and "nOdoLess",
                // and the dialog receives both.
                HashMap<String, Long> bounds = ExpenseRecord.getOdometerBounds(
                        app.database, card.vehicleId, card.dateTime);

                OdoDateCheckDialogFragment dlgODO = OdoDateCheckDialogFragment.newInstance(
                        bounds.get("nOdoMore"), bounds.get("nOdoLess"));
                // The callback wraps this fragment so the dialog can act on it.
                dlgODO.setCallback(new IncomeCardPickerCallback(this));

                dlgODO.show(getActivity().getSupportFragmentManager(),
                        "dlgODO");
            }
            // An inconsistent odometer fails validation even when the reading itself was present.
            valid = false;
        }

        return valid;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Null intents and cancelled results are ignored. For request 1231 a missing extra keeps
        // the current kind id.
        if (intent != null)
            if (resultCode != Activity.RESULT_CANCELED)
                switch (requestCode) {
                    case 1231:
                        card.incomeKindId = intent.getLongExtra(
                                "idIncomeKind", card.incomeKindId);
                        break;
                }

    }

}
