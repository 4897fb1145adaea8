package com.quamemex.AUT;

import android.content.DialogInterface;

import unnamed.ExpenseRecord;

/**
 * The answer to "convert the records to the new distance unit?": yes converts the stored odometers,
 * no keeps the numbers as they are. Either way the new unit is the current one from now on.
 */
final class DistDialogListener implements DialogInterface.OnClickListener {
	final SettingsActivity activity;

	DistDialogListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String newValue = activity.distPreference.getValue();
		if (which == DialogInterface.BUTTON_POSITIVE) {
			activity.appSettings.open();
			ExpenseRecord.changeDistanceUnit(activity.appSettings.database, activity.distValue, newValue);
		}
		activity.distValue = newValue;
	}
}
