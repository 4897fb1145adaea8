/*
 * Creates the sample car on a fresh install, opens the list of all its records from the dashboard,
 * and checks the five rows after switching the order to newest first. Each row is one text joined
 * by " | ". It begins with the date and time and ends with the odometer and sum, so the checks use
 * prefixes, substrings and suffixes. The five sums add up to the costs and income of the sample
 * car.
 */
package com.quamemex.AUT;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quamemex.start.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AllExpenseListActivityTest {
  private final Driver driver = new Driver(new PrintStream(new ByteArrayOutputStream()));

  @Test
  public void theListShowsTheSampleCarsRecordsNewestFirstWithSumsAndTheTypeFilterNarrowsIt() {
    // The settings' Save, then OK to the sample-car question, then the drawer path to the list.
    driver.launch().click("Save").click("OK").click("Dashboard").click("All records");
    driver.activity(AllExpenseListActivity.class);
    // a first start lists oldest first; the order button turns it to newest first
    driver.click("@btnOrder");
    List<String> rows = driver.rows("@lvAUT_all_expense_list");
    assertEquals(5, rows.size());
    assertTrue(rows.get(0), rows.get(0).startsWith("2026/02 | 03 | 19:00 | Income Ride sharing") && rows.get(0).endsWith("10900 km | 25 EUR"));
    assertTrue(rows.get(1), rows.get(1).contains("Expense Parking, Car wash") && rows.get(1).endsWith("15 EUR"));
    assertTrue(rows.get(2), rows.get(2).contains("Service Oil change") && rows.get(2).endsWith("120 EUR"));
    assertTrue(rows.get(3), rows.get(3).contains("Fill-up 30l") && rows.get(3).endsWith("48 EUR"));
    assertTrue(rows.get(4), rows.get(4).startsWith("2026/01 | 05 | 08:30 | Fill-up 40l") && rows.get(4).endsWith("60 EUR"));

    // the filter by type: only incomes stay
    driver.click("@btnFilter").click("Fill-up").click("Fuel mark").click("Service").click("Expense").click("OK");
    rows = driver.rows("@lvAUT_all_expense_list");
    assertEquals(1, rows.size());
    assertTrue(rows.get(0), rows.get(0).contains("Income"));
  }
}
