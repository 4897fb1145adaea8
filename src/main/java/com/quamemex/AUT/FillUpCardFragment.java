package com.quamemex.AUT;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albevel.carmanager.reference.PlaceChooseFragment;
import com.quamemex.Kernel.AUT_BasicFragment;
import com.quamemex.Kernel.OdoDateCheckDialogFragment;
import com.quamemex.MyHTC.R;
import com.quamemex.application.AppGTT;
import com.quamemex.controls.AttrCheckBox;
import com.quamemex.controls.AttrDateTimeView;
import com.quamemex.controls.AttrEditText;
import com.quamemex.controls.AttrOdometr;

import unnamed.DateChangeListener;
import unnamed.ExpenseRecord;
import unnamed.FillUpCardPickerCallback;
import unnamed.FillUpTextWatcher;
import unnamed.FocusListener;
import unnamed.FragmentHost;
import unnamed.FuelBrand;
import unnamed.FuelStation2;
import unnamed.FuelStationCardLauncher;
import unnamed.SpinnerController;
import unnamed.SpinnerItemSelectListener;
import unnamed.ValueConverter;
import unnamed.Vehicle;

/**
 * Form for one fill-up: vehicle, date and time, odometer, fuel brand and station, volume, price and
 * sum of the tank (and of the second tank when the vehicle has one), full tank, missed fill-up and
 * note. Entering two of volume, price and sum of a tank computes the third (FillUpTextWatcher,
 * ExpenseRecord.recalculate); the total is the sum of both tanks. The record is taken from the host
 * on every resume, and collectCard hands it back.
 */
public class FillUpCardFragment extends AUT_BasicFragment implements
        DateChangeListener, FocusListener, SpinnerItemSelectListener {

    /** Request code of the station card opened for a new station; its result carries "idFuelStation". */
    public static int fuelStationRequest = 1232;

    FillUpCardActivity activity;
    FragmentHost host;
    public AttrDateTimeView dateTime;
    public AttrOdometr odometer;
    AttrEditText volume, price, fuelSum1, volume2, price2, fuelSum2, note;
    AttrCheckBox fullFillUp, fullFillUp2, missedFillUp;
    View tank2;
    TextView totalSum;
    SpinnerController vehicleSpinner, brandSpinner, stationSpinner;
    public ExpenseRecord fillUp;
    /** False (or null before the first fill) while the views are being written, so the watchers keep still. */
    Boolean ready;

    public static Boolean isReady(FillUpCardFragment fragment) {
        return fragment.ready;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ready = false;
        view = inflater.inflate(R.layout.aut_fillup_card, container, false);

        vehicleSpinner = new SpinnerController(view.findViewById(R.id.spinVehicle));
        vehicleSpinner.itemListener = this;
        dateTime = (AttrDateTimeView) view.findViewById(R.id.btndDateTime);
        dateTime.setDateChangeListener(this);
        odometer = (AttrOdometr) view.findViewById(R.id.etnOdometr);
        brandSpinner = new SpinnerController(view.findViewById(R.id.spinFuelBrand));
        brandSpinner.itemListener = this;
        stationSpinner = new SpinnerController(view.findViewById(R.id.spinFuelStation));
        stationSpinner.itemListener = this;
        // The station spinner's add button makes a new station from a nearby place.
        stationSpinner.spinner.setOnSpinnerClickListener(this);

        // Each amount field tells the watcher its tank (1 or 2) and itself.
        volume = (AttrEditText) view.findViewById(R.id.etnVolume);
        volume.addWatcher(new FillUpTextWatcher(this, 1, R.id.etnVolume));
        price = (AttrEditText) view.findViewById(R.id.etnPrice);
        price.addWatcher(new FillUpTextWatcher(this, 1, R.id.etnPrice));
        fuelSum1 = (AttrEditText) view.findViewById(R.id.etnFuelSum1);
        fuelSum1.addWatcher(new FillUpTextWatcher(this, 1, R.id.etnFuelSum1));
        volume2 = (AttrEditText) view.findViewById(R.id.etnVolume2);
        volume2.addWatcher(new FillUpTextWatcher(this, 2, R.id.etnVolume2));
        price2 = (AttrEditText) view.findViewById(R.id.etnPrice2);
        price2.addWatcher(new FillUpTextWatcher(this, 2, R.id.etnPrice2));
        fuelSum2 = (AttrEditText) view.findViewById(R.id.etnFuelSum2);
        fuelSum2.addWatcher(new FillUpTextWatcher(this, 2, R.id.etnFuelSum2));

        fullFillUp = (AttrCheckBox) view.findViewById(R.id.cbFullFillUp);
        fullFillUp2 = (AttrCheckBox) view.findViewById(R.id.cbFullFillUp2);
        missedFillUp = (AttrCheckBox) view.findViewById(R.id.cbMissedFillUp);
        tank2 = view.findViewById(R.id.llTank2);
        totalSum = (TextView) view.findViewById(R.id.tvnTotalSum);
        note = (AttrEditText) view.findViewById(R.id.etNote);

        return view;
    }

    @Override
    public void onAttach(Activity hostActivity) {
        super.onAttach(hostActivity);
        host = (FragmentHost) hostActivity;
        activity = (FillUpCardActivity) hostActivity;
    }

    /**
     * Shows the odometer with the vehicle's previous fill-up before the card's date, from which the
     * distance counts.
     */
    private void refreshOdometer(float value) {
        odometer.setValueWithPrevious(ExpenseRecord.getPreviousFuelOdometer(app.database,
                fillUp.vehicleId, fillUp.dateTime, fillUp.id), value);
    }

    /** The second tank's fields show only for a vehicle with a second tank. */
    private void refreshTank2() {
        boolean secondTank = fillUp.vehicleId != null
                && Vehicle.load(app.database, fillUp.vehicleId).secondTankEnabled == 1;
        tank2.setVisibility(secondTank ? View.VISIBLE : View.GONE);
    }

    private void refreshStations() {
        stationSpinner.swapCursor(FuelStation2.queryHeadlinesByBrand(app.database,
                fillUp.fuelBrandId > 0 ? fillUp.fuelBrandId : -1L));
        stationSpinner.setPositionById(fillUp.fuelStationId);
    }

    private static String format(float value, int digits) {
        return ValueConverter.formatFloat(value, digits, false);
    }

    private void fillViews() {
        ready = false;
        vehicleSpinner.setPositionById(fillUp.vehicleId);
        dateTime.setValue(fillUp.dateTime);
        refreshOdometer(fillUp.odometer);
        brandSpinner.setPositionById(fillUp.fuelBrandId);
        refreshStations();
        volume.setValue(format(fillUp.volume, 2));
        price.setValue(format(fillUp.price, 3));
        fuelSum1.setValue(format(fillUp.fuelSum1, 2));
        fullFillUp.setValue(fillUp.fullFillUp);
        volume2.setValue(format(fillUp.volume2, 2));
        price2.setValue(format(fillUp.price2, 3));
        fuelSum2.setValue(format(fillUp.fuelSum2, 2));
        fullFillUp2.setValue(fillUp.fullFillUp2);
        missedFillUp.setValue(fillUp.missedFillUp);
        note.setValue(fillUp.note);
        refreshTank2();
        totalSum.setText(getString(R.string.fillUpTotal, format(fillUp.totalSum, 2)));
        ready = true;
    }

    /** The amounts are already in fillUp (onTextUpdate); the other fields are read here. */
    public void collectCard() {
        fillUp.vehicleId = vehicleSpinner.getValue();
        fillUp.dateTime = dateTime.getValue();
        fillUp.odometer = odometer.getValue();
        fillUp.fuelBrandId = brandSpinner.getValue();
        fillUp.fuelStationId = stationSpinner.getValue();
        fillUp.fullFillUp = fullFillUp.getValue();
        fillUp.fullFillUp2 = fullFillUp2.getValue();
        fillUp.missedFillUp = missedFillUp.getValue();
        fillUp.note = note.getValue().toString();

        host.setValue(fillUp);
    }

    /**
     * An amount of tank `slot` was typed into `field`: it goes into the record, the record computes
     * the third amount of that tank from the last two typed and the total, and the tank's other
     * fields show the result.
     */
    public void onTextUpdate(int slot, int field) {
        String code;
        switch (field) {
            case R.id.etnVolume:
                fillUp.volume = ValueConverter.parseFloatSafe(volume.getValue().toString());
                code = "nVolume";
                break;
            case R.id.etnPrice:
                fillUp.price = ValueConverter.parseFloatSafe(price.getValue().toString());
                code = "nPrice";
                break;
            case R.id.etnFuelSum1:
                fillUp.fuelSum1 = ValueConverter.parseFloatSafe(fuelSum1.getValue().toString());
                code = "nTotalSum";
                break;
            case R.id.etnVolume2:
                fillUp.volume2 = ValueConverter.parseFloatSafe(volume2.getValue().toString());
                code = "nVolume";
                break;
            case R.id.etnPrice2:
                fillUp.price2 = ValueConverter.parseFloatSafe(price2.getValue().toString());
                code = "nPrice";
                break;
            default:
                fillUp.fuelSum2 = ValueConverter.parseFloatSafe(fuelSum2.getValue().toString());
                code = "nTotalSum";
                break;
        }
        fillUp.setSlotValue(code, slot);
        fillUp.recalculate(slot);
        fillUp.computeTotalSum();

        ready = false;
        if (slot == 1) {
            if (field != R.id.etnVolume) volume.setValue(format(fillUp.volume, 2));
            if (field != R.id.etnPrice) price.setValue(format(fillUp.price, 3));
            if (field != R.id.etnFuelSum1) fuelSum1.setValue(format(fillUp.fuelSum1, 2));
        } else {
            if (field != R.id.etnVolume2) volume2.setValue(format(fillUp.volume2, 2));
            if (field != R.id.etnPrice2) price2.setValue(format(fillUp.price2, 3));
            if (field != R.id.etnFuelSum2) fuelSum2.setValue(format(fillUp.fuelSum2, 2));
        }
        totalSum.setText(getString(R.string.fillUpTotal, format(fillUp.totalSum, 2)));
        ready = true;
    }

    @Override
    public void onStart() {
        super.onStart();

        app = AppGTT.getInstance();
        app.open();

        vehicleSpinner.setCursor(view, Vehicle.queryCaptions(app.database));
        brandSpinner.setCursor(view, FuelBrand.queryHeadlines(app.database));
        stationSpinner.setCursor(view, FuelStation2.queryHeadlinesByBrand(app.database, -1L));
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
        brandSpinner.close();
        stationSpinner.close();
    }

    @Override
    public final void onSpinnerClicked(int arg) {
        switch (arg) {
            case R.id.spinFuelStation:
                // The place chosen goes to the station card (FuelStationCardLauncher); the new
                // station comes back in onActivityResult.
                PlaceChooseFragment places = PlaceChooseFragment.newInstance();
                places.setListener(new FuelStationCardLauncher(this));
                places.show(getActivity().getSupportFragmentManager(), "dialog");
                break;
        }
    }

    @Override
    public final void onItemSelected(int viewId, Long id) {
        switch (viewId) {
            case R.id.spinVehicle:
                if (id.longValue() != -1) {
                    fillUp.vehicleId = id;
                    refreshOdometer(odometer.getValue());
                    refreshTank2();
                }
                break;
            case R.id.spinFuelBrand:
                // The stations offered are the brand's, or all of them for no brand.
                fillUp.fuelBrandId = id;
                refreshStations();
                break;
            case R.id.spinFuelStation:
                fillUp.fuelStationId = id;
                break;
        }
    }

    @Override
    public final void onDateChanged(int arg, Long value) {
        // A new date can change which fill-up counts as the previous one.
        fillUp.dateTime = value;
        refreshOdometer(odometer.getValue());
    }

    /**
     * An odometer and a volume (of a tank shown) are required, and the odometer must fit the date
     * among the vehicle's other records; if not, the odometer/date dialog offers another reading or
     * another date. Errors and the dialog show only while the form is resumed.
     */
    public final boolean validate() {
        final Boolean filled = this.isResumed();

        if (Float.isNaN(fillUp.odometer) || fillUp.odometer == 0) {
            if (filled)
                odometer.setError(getString(R.string.attr_requiredmessage));
            return false;
        }

        if (!(fillUp.volume > 0) && !(tank2.getVisibility() == View.VISIBLE && fillUp.volume2 > 0)) {
            if (filled)
                volume.setError(getString(R.string.attr_requiredmessage));
            return false;
        }

        return OdoDateCheckDialogFragment.checkOdometer(this, odometer, fillUp, new FillUpCardPickerCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A new station made on the station card comes back selected, with its brand.
        if (intent != null && resultCode != Activity.RESULT_CANCELED
                && requestCode == fuelStationRequest) {
            fillUp.fuelStationId = intent.getLongExtra("idFuelStation", fillUp.fuelStationId);
            fillUp.fuelBrandId = FuelStation2.getById(app.database, fillUp.fuelStationId).getBrandId();
        }
    }

}
