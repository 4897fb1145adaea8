package com.quamemex.AUT;

/**
 * Screen for adding or editing a fuel mark (an ExpenseRecord of type FUELMARK): the tank was at its
 * mark at this date and odometer. Opened by the all-records list; "CardEdit" with "IDItem" edits
 * that record, anything else adds one. The record lives in the retained ObjFragment, so it
 * survives configuration changes, and FuelMarkAddCardFragment reaches it through getPayload and
 * setValue.
 */
public class FuelMarkAddCardActivity extends RecordCardActivity {

	public FuelMarkAddCardActivity() {
		recordType = "FUELMARK";
	}

	@Override
	RecordCardFragment newCardFragment() {
		return new FuelMarkAddCardFragment();
	}
}
