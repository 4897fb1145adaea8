package com.quamemex.AUT;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import unnamed.IncomeKind;
import unnamed.ServiceKind;

/**
 * First start, once the language and units are chosen: the default service and income kinds, in the chosen language.
 */
final class FirstLaunchDefaults {
	private FirstLaunchDefaults() {
	}

	static void apply(Context context, SQLiteDatabase db) {
		ServiceKind.insertDefaults(context, db);
		IncomeKind.insertDefaults(context, db);
	}
}
