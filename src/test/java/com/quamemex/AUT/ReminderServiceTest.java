/*
 * Checks the reminder service against the sample car. A boot broadcast leads to the service being
 * started, its timer runs one check, and a single notification is posted that opens the reminder
 * list. Reminders are saved through the reminder helper, which needs the sample car to exist. A
 * second test starts the service twice and checks that destroying it cancels the first start's
 * timer as well.
 */
package com.quamemex.AUT;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.quamemex.alarm.ReminderListActivity;
import com.quamemex.application.AppGTT;
import com.quamemex.start.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.ReminderNotification;
import unnamed.Vehicle;

@RunWith(RobolectricTestRunner.class)
public class ReminderServiceTest {
  private final Driver driver = new Driver(new PrintStream(new ByteArrayOutputStream()));

  /**
   * Saves a manual reminder for the sample car with an optional due date and due odometer, then
   * reads its id back by vehicle and caption; each test here gives its reminders distinct
   * captions.
   */
  private static ReminderNotification reminder(SQLiteDatabase db, String caption, Long dateDue, Long odometerDue) {
    ReminderNotification reminder = new ReminderNotification();
    reminder.manual = 1;
    reminder.caption = caption;
    reminder.dateDue = dateDue;
    reminder.odometerDue = odometerDue;
    reminder.vehicleId = Vehicle.findIdByCaption(db, "Sample Car");
    ReminderNotification.saveNotification(db, reminder);
    reminder.id = ReminderNotification.findIdByCaption(db, reminder.vehicleId, caption);
    return reminder;
  }

  @Test
  public void aBroadcastStartsTheCheckThatNotifiesTheDueReminderAndOpensTheList() throws Exception {
    driver.launch().click("Save").click("OK");
    SQLiteDatabase db = AppGTT.getDatabaseManager().database;
    // 30 × 86400000 ms is thirty days, so this reminder fell due thirty days ago.
    reminder(db, "Insurance", System.currentTimeMillis() - 30 * 86400000L, null);
    // Due at 30000 while the sample car stands at 10900, so it is not yet due.
    ReminderNotification tyres = reminder(db, "Tyres", null, 30000L);
    Context app = RuntimeEnvironment.getApplication();

    shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices(); // the one the launcher started
    app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
    // Idling the main looper delivers the broadcast, so the receiver has started the service
    // before the check below.
    shadowOf(Looper.getMainLooper()).idle();
    Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    assertEquals(ReminderService.class.getName(), started.getComponent().getClassName());
    // The service is built from the intent the receiver started and given one start command, with
    // flags 0 and start id 1.
    ServiceController<ReminderService> service = Robolectric.buildService(ReminderService.class, started).create().startCommand(0, 1);
    // the timer runs its tasks one after another: this one ends when the first check has ended
    CountDownLatch checked = new CountDownLatch(1);
    service.get().timer.schedule(new TimerTask() {
      @Override
      public void run() {
        checked.countDown();
      }
    }, 0);
    // The ten-second bound keeps a stalled timer from hanging the test.
    checked.await(10, TimeUnit.SECONDS);
    service.destroy();

    List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    assertEquals(1, posted.size());
    assertEquals("Reminders 'Sample Car'", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
    // the reminder that is not due is not shown
    assertEquals(0L, (long) ReminderNotification.loadNotification(db, tyres.id).lastShowDate);

    // The notification's content intent is replayed through the driver and must land on the
    // reminder list, which then holds three rows, two of them saved here.
    Intent opens = shadowOf(posted.get(0).contentIntent).getSavedIntent();
    driver.start(opens);
    assertEquals(3, driver.activity(ReminderListActivity.class).adapter.getCount());
  }

  @Test
  public void aSecondStartLeavesOneTimerRunning() {
    ServiceController<ReminderService> service = Robolectric.buildService(ReminderService.class).create().startCommand(0, 1);
    Timer first = service.get().timer;
    // A second start command reaches the same service before it is destroyed.
    service.startCommand(0, 2);
    service.destroy();
    // the first timer is cancelled too: it takes no more checks
    assertThrows(IllegalStateException.class, () -> first.schedule(new ReminderTask(service.get(), service.get()), 0));
  }
}
