package com.quamemex.AUT;

import com.quamemex.MyHTC.R;

import unnamed.CardPickerCallback;
import unnamed.FuelMarkPickerCallback;

/**
 * Form for one fuel mark: the header of RecordCardFragment (vehicle, date and time, odometer and
 * note) in its own layout.
 */
public class FuelMarkAddCardFragment extends RecordCardFragment {

    public FuelMarkAddCardFragment() {
        layout = R.layout.aut_fuelmark_card;
        setRetainInstance(true);
    }

    @Override
    CardPickerCallback pickerCallback() {
        return new FuelMarkPickerCallback(this);
    }
}
