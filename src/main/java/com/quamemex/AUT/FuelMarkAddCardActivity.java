package com.quamemex.AUT;

import android.support.v4.app.Fragment;

/**
 * Screen for adding or editing a fuel mark (an ExpenseRecord of type FUELMARK): the tank was at its
 * mark at this date and odometer. Opened by the all-records list; "CardEdit" with "IDItem" edits
 * that record, anything else adds one. The record lives in the retained ObjFragment, so it
 * survives configuration changes, and FuelMarkAddCardFragment reaches it through getPayload and
 * setValue.
 */
public class FuelMarkAddCardActivity extends RecordCardActivity {

	@Override
	String recordType() {
		return "FUELMARK";
	}

	@Override
	Fragment newCardFragment() {
		return new FuelMarkAddCardFragment();
	}

	@Override
	boolean validateCard() {
		return ((FuelMarkAddCardFragment) cardFragment).validate();
	}

	@Override
	void collectCard() {
		((FuelMarkAddCardFragment) cardFragment).collectCard();
	}
}
