package com.quamemex.AUT;

import android.content.Context;

import java.util.TimerTask;

import unnamed.ReminderNotification;

/**
 * The reminder service's timer job: checks the reminders of every vehicle and posts the
 * notifications of the due ones.
 */
public class ReminderTask extends TimerTask {
	Context context;
	ReminderService service;

	public ReminderTask(Context context, ReminderService service) {
		this.context = context;
		this.service = service;
	}

	@Override
	public void run() {
		ReminderNotification.notifyDueReminders(context, service.nm);
	}
}
