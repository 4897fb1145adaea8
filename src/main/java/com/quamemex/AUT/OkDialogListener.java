/*
 * Dismisses the clicked dialog, whichever button was pressed, and keeps the settings screen that
 * created it.
 */
package com.quamemex.AUT;

import android.content.DialogInterface;

/**
 * Closes a settings notice.
 */
final class OkDialogListener implements DialogInterface.OnClickListener {
	final SettingsActivity activity;

	OkDialogListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
