/*
 * Tests the period reference list: a user period bounded by two borders is added and shows its
 * dates, and a built-in period offers no edit or delete.
 */
package com.albevel.carmanager.reference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.Menu;
import android.widget.TextView;

import com.quamemex.MyHTC.R;
import com.quamemex.start.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PeriodListActivityTest {
  private final Driver driver = new Driver(new PrintStream(new ByteArrayOutputStream()));

  private void openPeriods() {
    driver.launch().click("Save").click("Cancel").click("Reference lists").click("Periods");
    driver.activity(PeriodListActivity.class);
  }

  @Test
  public void periodWithTwoBordersIsListedAndShowsItsDates() {
    openPeriods();
    driver.menu("Add").type("@etsCaption", "Last year").click("Choose dates");
    // Year mode with value 1 on both borders points start and end at the previous year, so the
    // period spans it from its first to its last minute.
    driver.click("@rbStartYears").type("@rbStartYears", "1").click("@rbEndYears").type("@rbEndYears", "1").click("Save");

    List<String> rows = driver.rows("@lvStandart");
    // Seven other periods are listed before it, so the new period is the eighth row, at index 7.
    assertEquals(8, rows.size());
    assertEquals("Last year", rows.get(7));

    driver.click("Last year").menu("Edit");
    // The expected text is built from the current year, so the test holds whenever it runs.
    int lastYear = Calendar.getInstance().get(Calendar.YEAR) - 1;
    assertEquals("01/01/" + lastYear + " 00:00 – 31/12/" + lastYear + " 23:59",
        ((TextView) driver.find("@tvPeriod")).getText().toString());
  }

  @Test
  public void builtInPeriodCannotBeEditedOrDeleted() {
    openPeriods();
    driver.click("Current month");
    Menu menu = driver.optionsMenu();
    assertFalse(menu.findItem(R.id.btnEdit).isVisible());
    assertFalse(menu.findItem(R.id.btnDelete).isVisible());
  }
}
