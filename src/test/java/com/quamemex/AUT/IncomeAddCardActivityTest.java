/*
 * Runs the income card over the sample car, opened directly by intent in new or edit mode, and
 * checks the dashboard's income line and the stored ExpenseRecord. The tests cover typed fields
 * surviving a rotation, and edits that keep the record id. They also cover the odometer-date
 * dialog on a too-low odometer and a refused save without an odometer. lastId from the expense
 * test tells a new income from an edited one.
 */
package com.quamemex.AUT;

import static com.quamemex.AUT.ExpenseAddCardActivityTest.lastId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import com.quamemex.MyHTC.R;
import com.quamemex.application.AppGTT;
import com.quamemex.start.Driver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import unnamed.ExpenseRecord;
import unnamed.Vehicle;

@RunWith(RobolectricTestRunner.class)
public class IncomeAddCardActivityTest {
  private final Driver driver = new Driver(new PrintStream(new ByteArrayOutputStream()));

  @Before
  public void sampleCar() {
    // the sample car's last record is at 10900 km; its income totals 25.00
    driver.launch().click("Save").click("OK");
  }

  /**
   * A null editId opens an empty card; otherwise the card edits the record with that id.
   */
  private static Intent card(Long editId) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), IncomeAddCardActivity.class);
    if (editId != null) intent.putExtra("CardOpenType", "CardEdit").putExtra("IDItem", editId.longValue());
    return intent;
  }

  @Test
  public void anIncomeKeepsItsFieldsOverARotationIsSavedCountedAndEdited() {
    driver.start(card(null)).type("@etnOdometr", "11000").choose("@spinIncomeKind", "Car rental").type("@etnTotalSum", "250");
    // The rotation recreates the card, so the save succeeds only if the odometer, kind and sum
    // typed before it survived.
    driver.rotate().click("Save");
    assertEquals("Saved", driver.toast());
    // Income counts as a negative cost: the sample car's 25 plus the new 250 shows as -275.00.
    assertEquals("Income: -275.00", ((TextView) driver.activity(MenuActivity.class).findViewById(R.id.tvIncomeSum)).getText().toString());

    long id = lastId("INCOME");
    ExpenseRecord stored = ExpenseRecord.getById(AppGTT.getDatabaseManager().database, id);
    assertEquals("Car rental", stored.caption);
    assertEquals(11000f, stored.odometer, 0.001);

    // Editing the sum and kind must update the same row, so the newest income id stays the same.
    driver.start(card(id)).type("@etnTotalSum", "300").choose("@spinIncomeKind", "Ride sharing").click("Save");
    stored = ExpenseRecord.getById(AppGTT.getDatabaseManager().database, id);
    assertEquals(300f, stored.totalSum, 0.001);
    assertEquals("Ride sharing", stored.caption);
    assertEquals(id, lastId("INCOME"));
  }

  @Test
  public void aLowerOdometerBringsUpTheOdometerDateDialogAndAnIncomeWithoutKindHasNoCaption() {
    long before = lastId("INCOME");
    // 10500 lies below the last odometer of 10900, so the save stops at the dialog and writes
    // nothing.
    driver.start(card(null)).type("@etnOdometr", "10500").type("@etnTotalSum", "10").click("Save");
    driver.activity(IncomeAddCardActivity.class);
    assertNotNull(driver.find(driver.activity().getString(R.string.OdoDateAbove, 10900)));
    assertEquals(before, lastId("INCOME"));

    // the code checks no kind: the income is kept without one, with an empty caption
    driver.click("Save").type(driver.activity().getString(R.string.attr_odometr_total), "11200").click("OK").click("Save");
    ExpenseRecord stored = ExpenseRecord.getById(AppGTT.getDatabaseManager().database, lastId("INCOME"));
    assertEquals(11200f, stored.odometer, 0.001);
    assertEquals("", stored.caption);
  }

  @Test
  public void anotherVehicleKeepsTheTypedFieldsAndAnIncomeWithoutOdometerIsNotSaved() {
    Vehicle van = new Vehicle();
    van.caption = "Van";
    van.distanceMeasureId = -1L;
    van.volumeMeasureId = -1L;
    Vehicle.save(AppGTT.getDatabaseManager().database, van);
    long before = lastId("INCOME");
    // The sum and note are typed first and the vehicle is switched afterwards, so the note check
    // shows that typed fields survive the switch.
    driver.start(card(null)).type("@etnTotalSum", "40").type("@etNote", "tip").choose("@spinVehicle", "Van");
    assertTrue(driver.screen(), driver.screen().contains("@etNote [edit: tip]"));

    // the van has no records, so any odometer fits its dates: the missing one alone refuses the save
    driver.click("Save");
    driver.activity(IncomeAddCardActivity.class);
    assertTrue(driver.screen(), driver.screen().contains("!error: " + driver.activity().getString(R.string.attr_requiredmessage)));
    assertEquals(before, lastId("INCOME"));
  }
}
