/*
 * Walks through the app's first start: the settings screen, its Save, the sample-car question, and
 * the dashboard that follows. One test accepts the sample car and checks the dashboard totals, the
 * ad view and the started reminder service. The other tests decline it, then check an empty
 * dashboard and the two-step exit through Back.
 */
package com.quamemex.AUT;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.quamemex.MyHTC.R;
import com.quamemex.start.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.PrintStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
  private final Driver driver = new Driver(new PrintStream(new ByteArrayOutputStream()));

  /**
   * Reads a view of the current screen by id as a TextView; a view of another kind fails the cast.
   */
  private String text(int id) {
    return ((TextView) driver.activity().findViewById(id)).getText().toString();
  }

  @Test
  public void newInstallAsksForTheSampleCarAndShowsItsTotals() {
    driver.launch();
    // a first start shows the settings; their Save opens the dashboard again
    driver.activity(SettingsActivity.class);
    driver.click(driver.activity().getString(R.string.opSave));
    MenuActivity menu = driver.activity(MenuActivity.class);
    // The question is shown over the dashboard once the settings have closed.
    assertNotNull("sample-car question", driver.find(menu.getString(R.string.askSampleCar)));

    driver.click(menu.getString(android.R.string.yes));

    assertEquals("Sample Car", driver.activity(MenuActivity.class).vehicleSelector.getText());
    // fuel 60 + 48, service 120, expenses 10 + 5, income 25 counted against the costs
    assertEquals("Total: 218.00", text(R.id.tvTotalSum));
    assertEquals("Fuel: 108.00", text(R.id.tvFuelSum));
    assertEquals("Income: -25.00", text(R.id.tvIncomeSum));
    assertEquals(View.VISIBLE, menu.findViewById(R.id.adView).getVisibility());
    // the reminder check runs from the start
    assertEquals(ReminderService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
  }

  @Test
  public void decliningTheSampleCarLeavesAnEmptyDashboard() {
    driver.launch().click("Save").click(driver.activity().getString(android.R.string.no));
    // Declining closes the question without opening any further dialog.
    assertNull(driver.dialog());
    assertEquals("Total: 0.00", text(R.id.tvTotalSum));
  }

  @Test
  public void exitNeedsTwoBackPresses() {
    driver.launch().click("Save").click(driver.activity().getString(android.R.string.no));
    driver.back().back();   // the first closes the drawer that a first start opens
    assertFalse(driver.finished());
    // The first Back on the dashboard itself only warns with this toast.
    assertEquals(driver.activity().getString(R.string.app_exit_message), driver.toast());
    driver.back();
    assertTrue(driver.finished());
  }
}
