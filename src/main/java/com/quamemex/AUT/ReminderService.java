package com.quamemex.AUT;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Timer;

public class ReminderService extends Service{
	Timer timer;
	NotificationManager nm;
	/**
	 * Three hours in milliseconds: 3 × 3600 × 1000 = 10 800 000.
	 */
	final Long intervalMillis = Long.valueOf(3 * 3600 * 1000);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

	}
	
    @Override
    public void onDestroy() {
      super.onDestroy();
      // Останавливаем таймер
      timer.cancel();
    }
	
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A new start command (the dashboard's or the boot receiver's) replaces the running timer,
		// so one timer runs and onDestroy cancels it.
		if (timer != null)
			timer.cancel();
		timer = new Timer();
		ReminderTask rTask = new ReminderTask(this, this);
		// The first check runs at once, then every intervalMillis.
		timer.schedule(rTask, 0, intervalMillis);
		
		return super.onStartCommand(intent, flags, startId);
	}
	
}
