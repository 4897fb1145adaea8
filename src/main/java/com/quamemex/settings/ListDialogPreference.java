/*
 * List preference whose summary is its own format text filled in with the selected entry,
 * refreshed each time a value is stored.
 */
package com.quamemex.settings;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

public class ListDialogPreference extends ListPreference {

	public ListDialogPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListDialogPreference(Context context) {
		super(context);
	}

	@Override
	public CharSequence getSummary() {
		String base = "%s";
		// With no summary set, toString on null throws and base stays "%s", so only the entry
		// shows; summary "Theme: %s" with entry Dark gives "Theme: Dark".
		try {
			base = super.getSummary().toString();
		} catch (NullPointerException e) {
			// no summary set, fall back to showing the entry alone
		}
		return String.format(base, (String) getEntry());
	}

	@Override
	public void setValue(String value) {
	    super.setValue(value);
	    // Lets the shown summary pick up the newly selected entry.
	    notifyChanged();
	}
}
