/*
 * Builds a service record with two kinds from the all-records list, edits one line and deletes the
 * record, checking the header and lines through ExpenseServiceDetailLink.load. Each line's sum is
 * goods plus work, and the header total is the sum of its lines.
 */
package com.quamemex.AUT;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import com.quamemex.application.AppGTT;
import com.quamemex.start.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import unnamed.ExpenseServiceDetailLink;

@RunWith(RobolectricTestRunner.class)
public class ServiceAddCardActivityTest {
  private final Driver driver = new Driver(new PrintStream(new ByteArrayOutputStream()));

  @Test
  public void aServiceWithTwoKindsIsSavedReopenedAndDeletedWithItsLines() {
    driver.launch().click("Save").click("OK").click("Dashboard").click("All records");
    driver.menu("New service").type("@etnOdometr", "11100");
    driver.click("Service types").click("Oil change").click("Oil filter").menu("Choose");
    driver.click("Oil change").type("@etnGoodsSum", "40").type("@etnWorkSum", "25");
    driver.click("Oil filter").type("@etnGoodsSum", "15");
    // Rotating before the save checks that both lines and their sums survive the recreated card.
    driver.rotate().click("Save");
    SQLiteDatabase db = AppGTT.getDatabaseManager().database;
    long id = ExpenseAddCardActivityTest.lastId("SERVICE");
    ExpenseServiceDetailLink card = ExpenseServiceDetailLink.load(db, id);
    // 40 + 25 = 65 for the oil change line, plus 15 for the filter line, gives 80.
    assertEquals(80f, card.header.totalSum, 0.001);
    assertEquals("Oil change, Oil filter", card.header.caption);
    assertEquals(65f, card.items.get(0).totalSum, 0.001);

    driver.click("Service Oil change, Oil filter").menu("Edit").click("Oil filter").type("@etnWorkSum", "10").click("Save");
    // Adding work of 10 to the filter line raises the total from 80 to 90.
    assertEquals(90f, ExpenseServiceDetailLink.load(db, id).header.totalSum, 0.001);

    driver.click("Service Oil change, Oil filter").menu("Delete");
    // The delete takes the record's lines with it, and the list no longer shows the record.
    assertEquals(0, ExpenseServiceDetailLink.load(db, id).items.size());
    assertEquals(false, driver.rows("@lvAUT_all_expense_list").toString().contains("Oil filter"));
  }
}
