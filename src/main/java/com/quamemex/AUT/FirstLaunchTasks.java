package com.quamemex.AUT;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import unnamed.Vehicle;

/**
 * First start, once the units are chosen: vehicles without units get the chosen ones.
 */
final class FirstLaunchTasks {
	private FirstLaunchTasks() {
	}

	static void run(Context context, SQLiteDatabase db) {
		Vehicle.fixMeasureReferences(context, db);
	}
}
