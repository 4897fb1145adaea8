/*
 * Drives the vehicle screens through their UI on a fresh install without the sample car, then
 * checks both the visible list rows and the AUT_Vehicle and AUT_Expense tables. Every test starts
 * from openList, which leaves the vehicle list as the current screen. Each test reaches the card
 * through the list's options menu, and each save returns to the list. Two helpers read localized
 * resource texts and single numbers from the app's database, so the assertions can compare against
 * real messages and stored rows.
 */
package com.albevel.carmanager.reference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;

import com.quamemex.MyHTC.R;
import com.quamemex.application.AppGTT;
import com.quamemex.start.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.Vehicle;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collections;

/** The vehicles: list and card from the drawer (add, edit, delete), the card's save checks, deleting a vehicle in use. */
@RunWith(RobolectricTestRunner.class)
public class VehicleListActivityTest {
  /**
   * Driver output is written to an in-memory buffer that nothing reads.
   */
  private final Driver driver = new Driver(new PrintStream(new ByteArrayOutputStream()));

  private String string(int id) {
    return RuntimeEnvironment.getApplication().getString(id);
  }

  /**
   * Reads the first column of the first result row, so it suits aggregates such as count(*) or
   * max(), which return one row even on an empty table; the cursor is closed before returning.
   */
  private long count(String sql) {
    Cursor cursor = AppGTT.getDatabaseManager().database.rawQuery(sql, null);
    cursor.moveToFirst();
    long count = cursor.getLong(0);
    cursor.close();
    return count;
  }

  /** A new install: the settings' Save, no sample car, then the drawer's Vehicles row. */
  private void openList() {
    // Declining the sample-car question leaves the install with no vehicles, which the tests rely
    // on when they expect the list to hold only what they create.
    driver.launch().click(string(R.string.opSave)).click(string(android.R.string.no));
    driver.click(string(R.string.smGroupReference)).click(string(R.string.VehicleList));
    // Used here as a check that the drawer path landed on the vehicle list.
    driver.activity(VehicleListActivity.class);
  }

  @Test
  public void vehicleIsAddedEditedAndDeleted() {
    openList();
    // The create menu opens an empty card; saving it returns to the list, whose only row is then
    // the new caption.
    driver.menu(string(R.string.opCreate)).type("@etCaption", "Golf").choose("@spinMSRDistance", "Miles").click("@btnSave");
    assertEquals(Collections.singletonList("Golf"), driver.rows("@lvStandart"));

    driver.click("Golf").menu(string(R.string.opEdit));
    // The edit card must reload the stored distance unit, Miles, rather than fall back to a
    // default.
    assertTrue(driver.screen().contains("@spinMSRDistance [spinner: Miles]"));
    driver.type("@etCaption", "Golf GTI").click("@btnSave");
    assertEquals(Collections.singletonList("Golf GTI"), driver.rows("@lvStandart"));

    // Delete acts on the row selected by the click, so the list ends empty.
    driver.click("Golf GTI").menu(string(R.string.opDelete));
    assertEquals(Collections.emptyList(), driver.rows("@lvStandart"));
  }

  @Test
  public void comingBackFromTheCardClosesTheCursorsOfEarlierStarts() {
    openList();
    // Each return from the card starts the list again with a new cursor; the two taken here belong
    // to the first and second starts, and both must be closed once a third start has happened.
    Cursor first = driver.activity(VehicleListActivity.class).cursor;
    driver.menu(string(R.string.opCreate)).type("@etCaption", "Golf").click("@btnSave");
    Cursor second = driver.activity(VehicleListActivity.class).cursor;
    driver.menu(string(R.string.opCreate)).type("@etCaption", "Polo").click("@btnSave");

    assertTrue(first.isClosed() && second.isClosed());
    // After the cursor swaps the list still shows both saved vehicles.
    assertEquals(Arrays.asList("Golf", "Polo"), driver.rows("@lvStandart"));
  }

  @Test
  public void cardKeepsABadCaptionOpen() {
    openList();
    // Saving with an empty caption keeps the card open and marks the caption as required.
    driver.menu(string(R.string.opCreate)).click("@btnSave");
    driver.activity(VehicleCardActivity.class);
    assertTrue(driver.screen().contains("!error: " + string(R.string.attr_requiredmessage)));

    // The caption typed here has sixteen characters, so the length message fires instead of the
    // required one and the card stays open again.
    driver.type("@etCaption", "Sixteen letters!").click("@btnSave");
    driver.activity(VehicleCardActivity.class);
    assertTrue(driver.screen().contains("!error: " + string(R.string.attr_greater15)));
    // Neither refused save wrote a vehicle row.
    assertEquals(0, count("SELECT count(*) FROM AUT_Vehicle;"));
  }

  @Test
  public void deletingAVehicleTakesItsRecordsUnlessAReferenceRefuses() {
    openList();
    // The sample car comes with its own records, so AUT_Expense is not empty before the delete.
    driver.menu(string(R.string.opCreateSampleCar));
    assertEquals(Collections.singletonList("Sample Car"), driver.rows("@lvStandart"));
    assertTrue(count("SELECT count(*) FROM AUT_Expense;") > 0);
    // the records point at their vehicle with ON DELETE CASCADE: they go with it
    driver.click("Sample Car").menu(string(R.string.opDelete));
    assertEquals(Collections.emptyList(), driver.rows("@lvStandart"));
    assertEquals(0, count("SELECT count(*) FROM AUT_Expense;"));

    // Two plain vehicles follow: one to be referenced, and one that has no reference and must stay
    // listed.
    driver.menu(string(R.string.opCreate)).type("@etCaption", "Golf").click("@btnSave");
    driver.menu(string(R.string.opCreate)).type("@etCaption", "Polo").click("@btnSave");
    // a reference without a delete rule refuses the delete
    AppGTT.getDatabaseManager().database.execSQL("create table TestUse (idVehicle integer REFERENCES AUT_Vehicle(_id));");
    // Links only the first vehicle, found by its caption, so deleting it meets a referencing row
    // while the second vehicle has none.
    AppGTT.getDatabaseManager().database.execSQL("insert into TestUse select _id from AUT_Vehicle where sCaption = 'Golf';");
    driver.click("Golf").menu(string(R.string.opDelete));
    // The refusal reaches the user as this toast, and the list keeps both rows.
    assertEquals(string(R.string.record_cantdel), driver.toast());
    assertEquals(Arrays.asList("Golf", "Polo"), driver.rows("@lvStandart"));
  }

  @Test
  public void aFractionalTankAndPriceStayAsTypedOnBothVehicleCards() {
    openList();
    driver.menu(string(R.string.opCreate)).type("@etCaption", "Golf").type("@etnTank1Capacity", "45.5").type("@etnPurPrice", "12345.67");
    driver.choose("@spinMSRDistance", "Miles").click("@btnSave");
    // The edit card is opened and saved untouched, so the stored values have gone through one
    // load-and-save round trip.
    driver.click("Golf").menu(string(R.string.opEdit)).click("@btnSave");
    // The list held no vehicles before this test, so the largest id belongs to the vehicle just
    // created.
    long id = count("SELECT max(_id) FROM AUT_Vehicle;");
    assertEquals(45.5, Vehicle.load(AppGTT.getDatabaseManager().database, id).tankCapacity, 0.001);

    // the card of com.quamemex.AUT, which nothing opens, shows and saves the same fields
    driver.start(new Intent(RuntimeEnvironment.getApplication(), com.quamemex.AUT.VehicleCardActivity.class)
        .putExtra("CardOpenType", "CardEdit").putExtra("IDItem", id)).click("@btnSave");
    // Reloaded after the second card's save, to show that it keeps both the fractional tank
    // capacity and the price with cents.
    Vehicle golf = Vehicle.load(AppGTT.getDatabaseManager().database, id);
    assertEquals(45.5, golf.tankCapacity, 0.001);
    assertEquals(12345.67, golf.purchasePrice, 0.001);
  }
}
