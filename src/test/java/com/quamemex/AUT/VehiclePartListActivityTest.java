/*
 * Tests the vehicle parts screen through the driver, starting each test from the sample car's part
 * list with its single "Air filter" part. One test adds a part with a brand and checks the part
 * list and the brand list shown when a part is picked. The other deletes a part and counts its
 * brands in the database.
 */
package com.quamemex.AUT;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.widget.TextView;

import com.quamemex.application.AppGTT;
import com.quamemex.start.Driver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VehiclePartListActivityTest {
  private final Driver driver = new Driver(new PrintStream(new ByteArrayOutputStream()));

  @Before
  public void sampleCarsParts() {
    // the sample car has one part, "Air filter", of no brands
    driver.launch().click("Save").click("OK").click("Dashboard").click("Vehicle parts");
  }

  @Test
  public void aPartAddedWithABrandIsListedAndShowsItsBrandWhenPickedAgain() {
    driver.menu("Add").type("@etsName", "Brake pads").type("@etsPartNumber", "BP-22")
        .click("Add brand").type("@etsBrandName", "Bosch").type("@etsBrandPartNumber", "0986").click("Save");
    assertEquals(Arrays.asList("Air filter", "Brake pads"), driver.rows("@lvVehiclePart"));

    driver.click("Air filter");
    // Picking a part fills the form and its brand list; the air filter has no brands, so its list
    // is empty.
    assertEquals(Arrays.asList(), driver.rows("@lvVehiclePartBrand"));
    driver.click("Brake pads");
    // After switching from the air filter to the brake pads, the form shows the second part's
    // number.
    assertEquals("BP-22", ((TextView) driver.find("@etsPartNumber")).getText().toString());
    assertEquals(Arrays.asList("Bosch | 0986"), driver.rows("@lvVehiclePartBrand"));
  }

  @Test
  public void deleteRemovesThePartWithItsBrands() {
    driver.click("Air filter").click("Add brand").type("@etsBrandName", "Mann").click("Save").menu("Delete");

    assertEquals(Arrays.asList(), driver.rows("@lvVehiclePart"));
    // Counting rows in the table shows that the brand itself was deleted with the part, not merely
    // dropped from the screen.
    Cursor brands = AppGTT.getDatabaseManager().database.rawQuery("SELECT count(*) FROM AUT_VehiclePartBrand", null);
    brands.moveToFirst();
    assertEquals(0, brands.getInt(0));
    brands.close();
  }
}
