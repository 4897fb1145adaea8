/*
 * Creates, edits and abandons multi-line expense records from the sample car's all-records list,
 * then checks the stored card through ExpenseCard.load. The shared lastId helper returns the
 * newest record id of one type. It lets a test tell a new row from an edited one: an unchanged id
 * after an edit means the record was updated in place.
 */
package com.quamemex.AUT;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.quamemex.MyHTC.R;
import com.quamemex.application.AppGTT;
import com.quamemex.start.Driver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.ExpenseCard;

@RunWith(RobolectricTestRunner.class)
public class ExpenseAddCardActivityTest {
  private final Driver driver = new Driver(new PrintStream(new ByteArrayOutputStream()));

  @Before
  public void allRecordsOfTheSampleCar() {
    // the sample car's last record is at 10900 km; its expense kinds are Car wash and Parking
    driver.launch().click("Save").click("OK").click("Dashboard").click("All records");
  }

  /** The id of the newest record of this type. */
  static long lastId(String type) {
    // The type is passed as a bound argument; max() returns one row even when no record has that
    // type.
    Cursor cursor = AppGTT.getDatabaseManager().database.rawQuery("SELECT max(_id) FROM AUT_Expense WHERE sType = ?", new String[] {type});
    cursor.moveToFirst();
    long id = cursor.getLong(0);
    cursor.close();
    return id;
  }

  @Test
  public void anExpenseWithTwoLinesSavesTheirSumAndReloadsThemInEdit() {
    // Both kinds are picked on the kind list and confirmed through its Choose menu, which gives
    // the card one line per kind.
    driver.menu("New expense").click("Expense types").click("Car wash").click("Parking").menu("Choose");
    // Each line's sum is typed after selecting that line: 12 + 8.5 gives the 20.5 total checked
    // below. The caption joins the two kind names with a comma.
    driver.click("Car wash").type("@etnTotalSum", "12").click("Parking").type("@etnTotalSum", "8.5");
    driver.type("@etnOdometr", "11000").click("Save");
    assertEquals("Saved", driver.toast());
    long id = lastId("EXPENSE");
    ExpenseCard card = ExpenseCard.load(AppGTT.getDatabaseManager().database, id);
    assertEquals(20.5f, card.record.totalSum, 0.001);
    assertEquals("Car wash, Parking", card.record.caption);
    assertEquals(2, card.items.size());

    // the list opens it again; a line's sum changed and Parking taken out leave one line
    driver.click("Expense Car wash, Parking").menu("Edit");
    List<String> lines = driver.rows("@lvDetail");
    // Sorted because only which lines exist is checked, not their order on screen.
    Collections.sort(lines);
    assertEquals(Arrays.asList("Car wash | 12.00", "Parking | 8.50"), lines);
    driver.click("Car wash").type("@etnTotalSum", "14");
    // Clicking Parking again on the kind list takes it out, leaving the car wash line alone at 14.
    driver.click("Expense types").click("Parking").menu("Choose").click("Save");
    card = ExpenseCard.load(AppGTT.getDatabaseManager().database, id);
    assertEquals(14f, card.record.totalSum, 0.001);
    assertEquals("Car wash", card.record.caption);
    assertEquals(1, card.items.size());
    assertEquals(id, lastId("EXPENSE"));

    // the list's period bounds it by dates: the sample car's records are older than 30 days
    driver.choose("@spinPeriod", "Last 30 days");
    List<String> rows = driver.rows("@lvAUT_all_expense_list");
    assertEquals(1, rows.size());
    assertTrue(rows.get(0), rows.get(0).contains("Expense Car wash"));
  }

  @Test
  public void backAsksBeforeDroppingTheChanges() {
    long before = lastId("EXPENSE");
    driver.menu("New expense").click("Expense types").click("Parking").menu("Choose").back();
    // Back on a changed card raises the save-changes question instead of leaving at once.
    assertNotNull(driver.find(driver.activity().getString(R.string.cardSaveChanges)));
    driver.click("Cancel");
    driver.activity(AllExpenseListActivity.class);
    // Cancel dropped the changes, so no expense was added.
    assertEquals(before, lastId("EXPENSE"));
  }
}
