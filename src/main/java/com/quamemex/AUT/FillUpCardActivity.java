package com.quamemex.AUT;

import android.content.Intent;

/**
 * Screen for adding or editing a fill-up (an ExpenseRecord of type FUEL). Opened by the all-records
 * list and by the widget's button; "CardEdit" with "IDItem" edits that record, anything else adds
 * one. The record lives in the retained ObjFragment, so it survives configuration changes, and
 * FillUpCardFragment reaches it through getPayload and setValue.
 */
public class FillUpCardActivity extends RecordCardActivity {

	public FillUpCardActivity() {
		recordType = "FUEL";
	}

	@Override
	RecordCardFragment newCardFragment() {
		return new FillUpCardFragment();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (intent!=null) {
			if (cardFragment!=null && cardFragment.isResumed())
				cardFragment.onActivityResult(requestCode, resultCode, intent);
			super.onActivityResult(requestCode, resultCode, intent);
		}
	}
}
