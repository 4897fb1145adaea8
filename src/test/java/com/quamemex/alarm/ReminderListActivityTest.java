/*
 * Tests the reminder list and the reminder card, starting from the sample car and its one "Oil
 * change" reminder. Reminders are created both through the card and directly with the model
 * classes, and rowView reads the views of a list row to check the shown dates, distances and text
 * colours. The tests also cover editing the due date, refusing a reminder without a caption,
 * recalculating after a newer service, deleting, and the card's handling of the vehicle and a
 * newly added expense kind.
 */
package com.quamemex.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.quamemex.MyHTC.R;
import com.quamemex.application.AppGTT;
import com.quamemex.controls.AttrSpinner;
import com.quamemex.start.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Calendar;

import unnamed.ExpenseKind;
import unnamed.ExpenseServiceDetail;
import unnamed.ExpenseServiceDetailLink;
import unnamed.ReminderNotification;
import unnamed.ServiceKind;
import unnamed.ValueConverter;
import unnamed.Vehicle;

@RunWith(RobolectricTestRunner.class)
public class ReminderListActivityTest {
  private final Driver driver = new Driver(new PrintStream(new ByteArrayOutputStream()));

  /** A new install with the sample car (one reminder, "Oil change", from its service record). */
  private SQLiteDatabase sampleCar() {
    driver.launch().click("Save").click("OK");
    return AppGTT.getDatabaseManager().database;
  }

  private Driver openList() {
    return driver.click("Dashboard").click("Reminders");
  }

  /**
   * Dates are relative to the current clock, so "overdue" and "not due" hold on whatever day the
   * test runs.
   */
  private static Calendar daysFromNow(int days) {
    Calendar date = Calendar.getInstance();
    date.add(Calendar.DATE, days);
    return date;
  }

  /** Opens the date dialog with this button, turns its wheels to the date and confirms. */
  private void pickDate(String button, Calendar date) {
    // Sets the date picker's wheels in one call, then confirms with the dialog's OK button.
    driver.click(button);
    ((DatePicker) driver.find("@dpDate")).updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
    driver.click("@btnOk");
  }

  /** The view of the list row with this caption. */
  private TextView rowView(String caption, int viewId) {
    // Only the list's attached child views are searched, so the row must be laid out; a missing
    // row fails with the captions the list does have.
    ListView list = (ListView) driver.find("@lvReminder_list");
    for (int i = 0; i < list.getChildCount(); i++) {
      View row = list.getChildAt(i);
      if (caption.equals(((TextView) row.findViewById(R.id.tvCaption)).getText().toString())) return (TextView) row.findViewById(viewId);
    }
    throw new AssertionError("no row " + caption + " in " + driver.rows("@lvReminder_list"));
  }

  @Test
  public void remindersByDateAndByOdometerAreListedWithWhatIsDue() {
    sampleCar();
    // A reminder added by caption and date, without a service kind.
    openList().menu("Add").type("@etsCaption", "Insurance");
    pickDate("Date", daysFromNow(-30));
    driver.click("Save");
    // from a service kind, which names it
    driver.menu("Add").choose("@spinServiceKind", "Tyre rotation").type("@etnDueOdometr", "30000").click("Save");

    // The sample car's reminder plus the two added ones.
    assertEquals(3, driver.rows("@lvReminder_list").size());
    assertEquals(ValueConverter.formatDate(daysFromNow(-30).getTimeInMillis(), "yyyy/MM/dd"), rowView("Insurance", R.id.tvnDuesDate).getText().toString());
    // A due date 30 days past is shown in red.
    assertEquals("overdue", Color.RED, rowView("Insurance", R.id.tvnDuesDate).getCurrentTextColor());
    assertEquals("30000", rowView("Tyre rotation", R.id.tvnDuesDist).getText().toString());
    // the car has run 10900: not due
    assertEquals(Color.BLACK, rowView("Tyre rotation", R.id.tvnDuesDist).getCurrentTextColor());
  }

  @Test
  public void editingMovesTheDueDate() {
    SQLiteDatabase db = sampleCar();
    ReminderNotification insurance = new ReminderNotification();
    // Built directly in the database as a manual reminder, so the test starts from a known overdue
    // date.
    insurance.manual = 1;
    insurance.caption = "Insurance";
    insurance.dateDue = daysFromNow(-30).getTimeInMillis();
    insurance.vehicleId = Vehicle.findIdByCaption(db, "Sample Car");
    ReminderNotification.saveNotification(db, insurance);
    openList().click("Insurance").menu("Edit");

    // The card's date button shows the current due date as dd/MM/yyyy, and it is found by that
    // caption.
    pickDate(ValueConverter.formatDate(insurance.dateDue, "dd/MM/yyyy"), daysFromNow(60));
    driver.click("Save");

    assertEquals(ValueConverter.formatDate(daysFromNow(60).getTimeInMillis(), "yyyy/MM/dd"), rowView("Insurance", R.id.tvnDuesDate).getText().toString());
    // After the move, the date is 60 days ahead, no longer overdue, and shown in black.
    assertEquals(Color.BLACK, rowView("Insurance", R.id.tvnDuesDate).getCurrentTextColor());
  }

  @Test
  public void aReminderWithoutCaptionIsNotSaved() {
    sampleCar();
    // No caption is typed, so Save must be refused.
    openList().menu("Add").type("@etnDueOdometr", "30000").click("Save");

    driver.activity(ReminderCardActivity.class);
    // The caption field shows both the hint and the error "This field is required".
    assertTrue(driver.screen(), driver.screen().contains("@etsCaption [edit: (hint: This field is required) !error: This field is required]"));
    driver.back();
    // Leaving the card without saving keeps only the sample car's reminder.
    assertEquals(1, driver.rows("@lvReminder_list").size());
  }

  @Test
  public void recalculatingMovesAReminderOnToTheLaterServiceOfItsKind() {
    SQLiteDatabase db = sampleCar();
    ExpenseServiceDetailLink service = new ExpenseServiceDetailLink();
    // A newer service at 20000 km, dated yesterday, with an oil change item, is saved straight to
    // the database.
    service.header.type = "SERVICE";
    service.header.vehicleId = Vehicle.findIdByCaption(db, "Sample Car");
    service.header.odometer = 20000;
    service.header.dateTime = daysFromNow(-1).getTimeInMillis();
    ExpenseServiceDetail oilChange = new ExpenseServiceDetail();
    oilChange.serviceKindId = ServiceKind.findIdByCaption(db, "Oil change");
    service.items.add(oilChange);
    ExpenseServiceDetailLink.save(db, service);

    openList().menu("Recalculate reminders");

    // due 12 months and 10000 km after the later service; the earlier one's reminder is hidden
    Calendar due = daysFromNow(-1);
    due.add(Calendar.MONTH, 12);
    // The row reads caption, "auto", date and odometer of creation, due date, and due odometer:
    // 20000 + 10000 = 30000. It is the only row, so the reminder from the earlier service no
    // longer appears.
    assertEquals(Arrays.asList("Oil change | auto | " + ValueConverter.formatDate(daysFromNow(-1).getTimeInMillis(), "yyyy/MM/dd")
        + " | 20000 | " + ValueConverter.formatDate(due.getTimeInMillis(), "yyyy/MM/dd") + " | 30000"), driver.rows("@lvReminder_list"));
  }

  @Test
  public void deleteRemovesTheSelectedReminder() {
    sampleCar();
    // The row is selected first; Delete acts on the selected reminder.
    openList().click("Oil change").menu("Delete");

    // the list queries the reminders again
    assertEquals(0, driver.rows("@lvReminder_list").size());
  }

  @Test
  public void theCardKeepsTheChosenVehicleAndAKindAddedFromIt() {
    SQLiteDatabase db = sampleCar();
    Vehicle van = new Vehicle();
    van.caption = "Van";
    van.distanceMeasureId = -1L;
    van.volumeMeasureId = -1L;
    // The van is saved before the card opens, so the card's vehicle spinner can offer it.
    Long vanId = Vehicle.save(db, van);
    openList().menu("Add").type("@etsCaption", "Insurance").choose("@spinVehicle", "Van").click("Save");
    // The reminder is stored under the van's id, which shows the spinner's choice was used.
    assertNotNull(ReminderNotification.findIdByCaption(db, vanId, "Insurance"));

    // a card made again (a screen turn while the new kind's card was open) gets the new kind before it resumes
    ActivityController<ReminderCardActivity> card = Robolectric.buildActivity(ReminderCardActivity.class).create().start();
    long carWash = ExpenseKind.findIdByCaption(db, "Car wash");
    shadowOf(card.get()).callOnActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("idExpenseKind", carWash));
    card.resume().visible();
    shadowOf(card.get().getMainLooper()).idle();
    assertEquals("Car wash", ((AttrSpinner) card.get().findViewById(R.id.spinExpenseKind)).getSelectedText());
  }
}
