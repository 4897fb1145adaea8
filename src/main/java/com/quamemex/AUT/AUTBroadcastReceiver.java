package com.quamemex.AUT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AUTBroadcastReceiver extends BroadcastReceiver {
	public AUTBroadcastReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any broadcast this receiver gets starts ReminderService; the action is not checked, so
		// every registered action has the same effect.
		context.startService(new Intent(context, ReminderService.class));
	}
}
