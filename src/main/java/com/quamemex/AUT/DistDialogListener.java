package com.quamemex.AUT;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import unnamed.ExpenseRecord;
import unnamed.MeasureItem;

/**
 * The answer to "convert the records to the new distance unit?": yes converts the stored odometers
 * and gives the vehicles kept in the old unit the new one, no keeps the numbers as they are. Either
 * way the new unit is the current one from now on.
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
			activity.dbHelper.open();
			SQLiteDatabase database = activity.dbHelper.database;
			ExpenseRecord.changeDistanceUnit(database, activity.distValue, newValue);
			database.execSQL("update AUT_Vehicle set idMSRDistance = ? where idMSRDistance = ?;",
					new Object[] { MeasureItem.findIdByCode(database, newValue), MeasureItem.findIdByCode(database, activity.distValue) });
		}
		activity.distValue = newValue;
	}
}
