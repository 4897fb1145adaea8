package com.quamemex.AUT;

import android.content.DialogInterface;

import unnamed.ExpenseRecord;

/**
 * The answer to "convert the records to the new volume unit?": yes converts the stored volumes and
 * prices, no keeps the numbers as they are. Either way the new unit is the current one from now on.
 */
final class VolumeDialogListener implements DialogInterface.OnClickListener {
	final SettingsActivity activity;

	VolumeDialogListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String newValue = activity.volumePreference.getValue();
		if (which == DialogInterface.BUTTON_POSITIVE) {
			activity.appSettings.open();
			ExpenseRecord.changeVolumeUnit(activity.appSettings.database, activity.volumeValue, newValue);
		}
		activity.volumeValue = newValue;
	}
}
