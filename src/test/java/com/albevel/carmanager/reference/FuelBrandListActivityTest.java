/*
 * Drives the app from a fresh launch into the fuel brand list, adds a brand through its card and
 * deletes it again, checking the list's rows after each step.
 */
package com.albevel.carmanager.reference;

import static org.junit.Assert.assertEquals;

import com.quamemex.start.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FuelBrandListActivityTest {
  private final Driver driver = new Driver(new PrintStream(new ByteArrayOutputStream()));

  @Test
  public void brandIsAddedFromItsCardAndDeleted() {
    driver.launch().click("Save").click("Cancel").click("Reference lists").click("Fuel brands");
    driver.activity(FuelBrandListActivity.class);

    driver.menu("Add").type("@etsCaption", "Shell").click("Save");
    // The list holds exactly the added brand, so a new install brings no fuel brands of its own.
    assertEquals(Arrays.asList("Shell"), driver.rows("@lvStandart"));

    driver.click("Shell").menu("Delete");
    assertEquals(Arrays.asList(), driver.rows("@lvStandart"));
  }
}
