package com.quamemex.AUT;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albevel.carmanager.reference.PlaceChooseFragment;
import com.quamemex.MyHTC.R;
import com.quamemex.controls.AttrCheckBox;
import com.quamemex.controls.AttrEditText;

import unnamed.CardPickerCallback;
import unnamed.ExpenseRecord;
import unnamed.FillUpCardPickerCallback;
import unnamed.FillUpTextWatcher;
import unnamed.SpinnerClickListener;
import unnamed.FuelBrand;
import unnamed.FuelStationRecord;
import unnamed.FuelStationCardLauncher;
import unnamed.SpinnerController;
import unnamed.ValueConverter;
import unnamed.Vehicle;

/**
 * Form for one fill-up: the header of RecordCardFragment (vehicle, date and time, odometer, note),
 * fuel brand and station, volume, price and sum of the tank (and of the second tank when the
 * vehicle has one), full tank and missed fill-up. Entering two of volume, price and sum of a tank
 * computes the third (FillUpTextWatcher, ExpenseRecord.recalculate); the total is the sum of both
 * tanks.
 */
public class FillUpCardFragment extends RecordCardFragment implements SpinnerClickListener {

    /** Request code of the station card opened for a new station; its result carries "idFuelStation". */
    public static int fuelStationRequest = 1232;

    AttrEditText volume, price, fuelSum1, volume2, price2, fuelSum2;
    AttrCheckBox fullFillUp, fullFillUp2, missedFillUp;
    View tank2;
    TextView totalSum;
    SpinnerController brandSpinner, stationSpinner;
    /** False (or null before the first fill) while the views are being written, so the watchers keep still. */
    Boolean ready;

    public static Boolean isReady(FillUpCardFragment fragment) {
        return fragment.ready;
    }

    public FillUpCardFragment() {
        layout = R.layout.aut_fillup_card;
        setRetainInstance(true);
    }

    @Override
    CardPickerCallback pickerCallback() {
        return new FillUpCardPickerCallback(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ready = false;
        super.onCreateView(inflater, container, savedInstanceState);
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

        return view;
    }

    /**
     * Shows the odometer with the vehicle's previous fill-up before the card's date, from which the
     * distance counts.
     */
    @Override
    void refreshOdometer(float value) {
        odometer.setValueWithPrevious(ExpenseRecord.getPreviousFuelOdometer(app.database,
                record.vehicleId, record.dateTime, record.id), value);
    }

    /** The second tank's fields show only for a vehicle with a second tank. */
    private void refreshTank2() {
        boolean secondTank = record.vehicleId != null
                && Vehicle.load(app.database, record.vehicleId).secondTankEnabled == 1;
        tank2.setVisibility(secondTank ? View.VISIBLE : View.GONE);
    }

    private void refreshStations() {
        stationSpinner.swapCursor(FuelStationRecord.queryHeadlinesByBrand(app.database,
                record.fuelBrandId > 0 ? record.fuelBrandId : -1L));
        stationSpinner.setPositionById(record.fuelStationId);
    }

    private static String format(float value, int digits) {
        return ValueConverter.formatFloat(value, digits, false);
    }

    @Override
    public void showCard() {
        ready = false;
        super.showCard();
        brandSpinner.setPositionById(record.fuelBrandId);
        refreshStations();
        volume.setValue(format(record.volume, 2));
        price.setValue(format(record.price, 3));
        fuelSum1.setValue(format(record.fuelSum1, 2));
        fullFillUp.setValue(record.fullFillUp);
        volume2.setValue(format(record.volume2, 2));
        price2.setValue(format(record.price2, 3));
        fuelSum2.setValue(format(record.fuelSum2, 2));
        fullFillUp2.setValue(record.fullFillUp2);
        missedFillUp.setValue(record.missedFillUp);
        refreshTank2();
        totalSum.setText(getString(R.string.fillUpTotal, format(record.totalSum, 2)));
        ready = true;
    }

    /** The amounts are already in the record (onTextUpdate); the other fields are read here. */
    @Override
    public void collectCard() {
        super.collectCard();
        record.fuelBrandId = brandSpinner.getValue();
        record.fuelStationId = stationSpinner.getValue();
        record.fullFillUp = fullFillUp.getValue();
        record.fullFillUp2 = fullFillUp2.getValue();
        record.missedFillUp = missedFillUp.getValue();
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
                record.volume = ValueConverter.parseFloatSafe(volume.getValue().toString());
                code = "nVolume";
                break;
            case R.id.etnPrice:
                record.price = ValueConverter.parseFloatSafe(price.getValue().toString());
                code = "nPrice";
                break;
            case R.id.etnFuelSum1:
                record.fuelSum1 = ValueConverter.parseFloatSafe(fuelSum1.getValue().toString());
                code = "nTotalSum";
                break;
            case R.id.etnVolume2:
                record.volume2 = ValueConverter.parseFloatSafe(volume2.getValue().toString());
                code = "nVolume";
                break;
            case R.id.etnPrice2:
                record.price2 = ValueConverter.parseFloatSafe(price2.getValue().toString());
                code = "nPrice";
                break;
            default:
                record.fuelSum2 = ValueConverter.parseFloatSafe(fuelSum2.getValue().toString());
                code = "nTotalSum";
                break;
        }
        record.setSlotValue(code, slot);
        record.recalculate(slot);
        record.computeTotalSum();

        ready = false;
        if (slot == 1) {
            if (field != R.id.etnVolume) volume.setValue(format(record.volume, 2));
            if (field != R.id.etnPrice) price.setValue(format(record.price, 3));
            if (field != R.id.etnFuelSum1) fuelSum1.setValue(format(record.fuelSum1, 2));
        } else {
            if (field != R.id.etnVolume2) volume2.setValue(format(record.volume2, 2));
            if (field != R.id.etnPrice2) price2.setValue(format(record.price2, 3));
            if (field != R.id.etnFuelSum2) fuelSum2.setValue(format(record.fuelSum2, 2));
        }
        totalSum.setText(getString(R.string.fillUpTotal, format(record.totalSum, 2)));
        ready = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        brandSpinner.setCursor(view, FuelBrand.queryHeadlines(app.database));
        stationSpinner.setCursor(view, FuelStationRecord.queryHeadlinesByBrand(app.database, -1L));
    }

    @Override
    public void onStop() {
        super.onStop();
        brandSpinner.close();
        stationSpinner.close();
    }

    @Override
    public final void onSpinnerClicked(int viewId) {
        switch (viewId) {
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
        super.onItemSelected(viewId, id);
        switch (viewId) {
            case R.id.spinVehicle:
                if (id.longValue() != -1)
                    refreshTank2();
                break;
            case R.id.spinFuelBrand:
                // The stations offered are the brand's, or all of them for no brand.
                record.fuelBrandId = id;
                refreshStations();
                break;
            case R.id.spinFuelStation:
                record.fuelStationId = id;
                break;
        }
    }

    /** A volume (of a tank shown) is required. */
    @Override
    boolean fieldsFilled() {
        if (!(record.volume > 0) && !(tank2.getVisibility() == View.VISIBLE && record.volume2 > 0)) {
            if (isResumed())
                volume.setError(getString(R.string.attr_requiredmessage));
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A new station made on the station card comes back selected, with its brand.
        if (intent != null && resultCode != Activity.RESULT_CANCELED
                && requestCode == fuelStationRequest) {
            record.fuelStationId = intent.getLongExtra("idFuelStation", record.fuelStationId);
            record.fuelBrandId = FuelStationRecord.getById(app.database, record.fuelStationId).getBrandId();
        }
    }

}
