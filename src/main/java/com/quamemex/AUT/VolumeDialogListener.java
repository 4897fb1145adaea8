package com.quamemex.AUT;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import unnamed.ExpenseRecord;
import unnamed.MeasureItem;

/**
 * The answer to "convert the records to the new volume unit?": yes converts the stored volumes and
 * prices and gives the vehicles kept in the old unit the new one (where a factor for the pair is
 * stored), no keeps the numbers as they are. Either way the new unit is the current one from now on.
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
			activity.dbHelper.open();
			SQLiteDatabase database = activity.dbHelper.database;
			ExpenseRecord.changeVolumeUnit(database, activity.volumeValue, newValue);
			// Without a factor for the pair (US to UK gallons) the vehicles keep the old unit, as the records do.
			if (MeasureItem.findConvertCoefByCode(database, activity.volumeValue, newValue) != null)
				database.execSQL("update AUT_Vehicle set idMSRVolume = ? where idMSRVolume = ?;",
						new Object[] { MeasureItem.findIdByCode(database, newValue), MeasureItem.findIdByCode(database, activity.volumeValue) });
		}
		activity.volumeValue = newValue;
	}
}
