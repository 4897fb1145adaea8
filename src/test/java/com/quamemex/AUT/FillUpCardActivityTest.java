/*
 * Opens fill-up, fuel-mark and new-station cards directly by intent over the sample car, and
 * checks both the screen fields and the stored ExpenseRecord rows. The card helper builds a
 * new-card intent, or an edit intent that carries the record id. The text and field helpers read a
 * field's shown value even when it sits inside a card control. Records are found again through
 * lastId from the expense test, so an unchanged id after a save means the card updated in place.
 */
package com.quamemex.AUT;

import static com.quamemex.AUT.ExpenseAddCardActivityTest.lastId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamemex.MyHTC.R;
import com.quamemex.application.AppGTT;
import com.quamemex.controls.AttrEditText;
import com.quamemex.controls.AttrSpinner;
import com.quamemex.start.Driver;
import com.quamemex.widget.WidgetAddFillUp;

import nearbyplaces.NearbyPlacesServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import unnamed.ExpenseRecord;
import unnamed.Vehicle;

@RunWith(RobolectricTestRunner.class)
public class FillUpCardActivityTest {
  private final Driver driver = new Driver(new PrintStream(new ByteArrayOutputStream()));

  @Before
  public void sampleCar() {
    // the sample car's last record is at 10900 km; its last fill-up at 10600
    driver.launch().click("Save").click("OK");
  }

  private static SQLiteDatabase db() {
    return AppGTT.getDatabaseManager().database;
  }

  /**
   * A null editId opens an empty card; otherwise the card opens in edit mode for that record id.
   */
  private static Intent card(Class<?> card, Long editId) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), card);
    if (editId != null) intent.putExtra("CardOpenType", "CardEdit").putExtra("IDItem", editId.longValue());
    return intent;
  }

  /** The text view of a field: itself, or the edit field inside a card control. */
  private TextView text(int id) {
    View view = driver.activity().findViewById(id);
    while (!(view instanceof TextView)) view = ((ViewGroup) view).getChildAt(view instanceof AttrEditText ? 1 : 0);
    return (TextView) view;
  }

  private String field(int id) {
    return text(id).getText().toString();
  }

  @Test
  public void aFillUpIsStoredWithItsComputedTotalAndEditedAgain() {
    driver.start(card(FillUpCardActivity.class, null));
    driver.type("@etnOdometr", "11000").type("@etnVolume", "40").type("@etnPrice", "1.5");
    // The sum follows volume times price as they are typed: 40 × 1.5 = 60.00.
    assertEquals("60.00", field(R.id.etnFuelSum1));
    driver.click("Save");
    assertEquals("Saved", driver.toast());

    long id = lastId("FUEL");
    ExpenseRecord stored = ExpenseRecord.getById(db(), id);
    assertEquals(60f, stored.totalSum, 0.001);
    // odometerPlus is the distance since the last fill-up: 11000 − 10600 = 400.
    assertEquals(400f, stored.odometerPlus, 0.001);

    // edit: the card shows the record again; a sum and a volume typed give the price
    driver.start(card(FillUpCardActivity.class, id));
    assertEquals("40.00", field(R.id.etnVolume));
    assertEquals("Total: 60.00", field(R.id.tvnTotalSum));
    // Here the sum and the volume are typed, so the price is derived from them: 50 / 40 = 1.250.
    driver.type("@etnFuelSum1", "50").type("@etnVolume", "40");
    assertEquals("1.250", field(R.id.etnPrice));
    driver.click("Save");
    assertEquals(50f, ExpenseRecord.getById(db(), id).totalSum, 0.001);
    assertEquals(id, lastId("FUEL"));

    // only the volume changed: the sum follows at the stored price
    driver.start(card(FillUpCardActivity.class, id)).type("@etnVolume", "32").click("Save");
    assertEquals(40f, ExpenseRecord.getById(db(), id).totalSum, 0.001);
  }

  @Test
  public void aFuelMarkIsStoredAndEdited() {
    // 11100 lies above the sample car's last odometer of 10900, so the save needs no date check.
    driver.start(card(FuelMarkAddCardActivity.class, null)).type("@etnOdometr", "11100").type("@etNote", "half a tank").click("Save");
    long id = lastId("FUELMARK");
    assertEquals(11100f, ExpenseRecord.getById(db(), id).odometer, 0.001);

    driver.start(card(FuelMarkAddCardActivity.class, id));
    assertEquals("11100", field(R.id.etnOdometr));
    driver.type("@etNote", "a quarter").click("Save");
    assertEquals("a quarter", ExpenseRecord.getById(db(), id).note);
  }

  @Test
  public void theWidgetsButtonOpensANewFillUpCard() {
    // The widget's fill-up button must open an empty card, which the blank volume field shows.
    driver.tapWidget(WidgetAddFillUp.class, "@wdtIBFillUp");
    assertEquals("", field(R.id.etnVolume));
  }

  @Test
  public void aNewStationMadeFromTheCardComesBackSelected() throws Exception {
    // Port 0 lets the system pick a free port; the finally block stops the server even when an
    // assertion fails.
    NearbyPlacesServer server = NearbyPlacesServer.start(0, new File(NearbyPlacesServer.DEFAULT_DATA_FILE));
    try {
      // Points the app's places lookup at the local server through the preference it reads.
      PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
          .putString("PlacesServiceUrl", "http://127.0.0.1:" + server.getPort()).commit();
      driver.setLocation(55.7660, 37.6040);   // next to Petrol Plus, Moscow, of the stand-in's places
      driver.start(card(FillUpCardActivity.class, null)).click("+");
      // The place list fills in later, so the test settles up to 100 rounds until the place is
      // shown.
      for (int i = 0; i < 100 && driver.find("Petrol Plus") == null; i++) driver.settle();
      driver.click("Petrol Plus").click("Save");
      // Saving the new station returns to the fill-up card with that station selected. Its shown
      // text is name and brand together, and its brand is set in the brand spinner.
      assertEquals("Petrol Plus Petrol", ((AttrSpinner) driver.activity().findViewById(R.id.spinFuelStation)).getSelectedText());
      assertEquals("Petrol", ((AttrSpinner) driver.activity().findViewById(R.id.spinFuelBrand)).getSelectedText());
    } finally {
      server.stop();
    }
  }

  @Test
  public void aLowerOdometerBringsUpTheOdometerDateDialog() {
    driver.start(card(FillUpCardActivity.class, null));
    // 10500 is below the sample car's last odometer of 10900, so the save stops at the
    // odometer-date dialog, and 10900 appears in its text.
    driver.type("@etnOdometr", "10500").type("@etnVolume", "10").click("Save");
    driver.activity(FillUpCardActivity.class);
    assertNotNull(driver.find(driver.activity().getString(R.string.OdoDateAbove, 10900)));

    // "change the date" opens the date dialog of the card's date field
    driver.click("Change the date");
    assertNotNull(driver.find("@dtPicker"));
    // Closes the date picker and leaves the card unsaved.
    driver.back();

    // Saving again brings the dialog back; the new odometer is typed into its total field, and OK
    // applies it to the card's odometer field.
    driver.click("Save").type(driver.activity().getString(R.string.attr_odometr_total), "11200").click("OK");
    assertEquals("11200", field(R.id.etnOdometr));
    driver.click("Save");
    assertEquals(11200f, ExpenseRecord.getById(db(), lastId("FUEL")).odometer, 0.001);
  }

  @Test
  public void theSecondTankShowsOnlyForAVehicleWithOne() {
    Vehicle van = new Vehicle();
    van.caption = "Van";
    // Setting secondTankEnabled to 1 is what the card checks before it shows the second volume and
    // price fields.
    van.secondTankEnabled = 1;
    van.distanceMeasureId = -1L;
    van.volumeMeasureId = -1L;
    Vehicle.save(db(), van);
    driver.start(card(FillUpCardActivity.class, null));
    // The card opens on the sample car, which has one tank, so the second volume field is absent.
    assertNull(driver.find("@etnVolume2"));

    driver.choose("@spinVehicle", "Van");
    driver.type("@etnOdometr", "500").type("@etnVolume", "10").type("@etnPrice", "2");
    driver.type("@etnVolume2", "5").type("@etnPrice2", "3");
    // Both tanks count toward the total: 10 × 2 + 5 × 3 = 35.
    assertEquals("Total: 35.00", field(R.id.tvnTotalSum));
  }

  @Test
  public void aFillUpWithoutVolumeIsRefused() {
    long before = lastId("FUEL");
    driver.start(card(FillUpCardActivity.class, null)).type("@etnOdometr", "11000").type("@etnPrice", "1.5").click("Save");
    driver.activity(FillUpCardActivity.class);
    // The missing volume is reported on the volume field itself, and no fill-up row is added.
    assertEquals(driver.activity().getString(R.string.attr_requiredmessage), String.valueOf(text(R.id.etnVolume).getError()));
    assertEquals(before, lastId("FUEL"));
  }
}
