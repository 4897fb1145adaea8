/*
 * Each list test passes the first-run screens, opens a list from the drawer's reference group and
 * works it through the card and the options menu. Captions come from the app's string resources,
 * so the tests follow the app's texts. The chooser test writes kinds straight to the database and
 * starts the chooser with an intent, then checks both the preselected items and the ids it
 * returns. Two more tests check that a kind used by a record is kept on delete, and how empty due
 * fields are stored.
 */
package com.albevel.carmanager.reference;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.quamemex.MyHTC.R;
import com.quamemex.application.AppGTT;
import com.quamemex.start.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collections;

import unnamed.DatabaseManager;
import unnamed.ExpenseKind;
import unnamed.IncomeKind;

/** The expense, service and income kind lists (drawer, card, list, delete) and the expense-kind chooser. */
@RunWith(RobolectricTestRunner.class)
public class KindListsTest {
  private final Driver driver = new Driver(new PrintStream(new ByteArrayOutputStream()));

  private String string(int id) {
    return RuntimeEnvironment.getApplication().getString(id);
  }

  private DatabaseManager database() {
    DatabaseManager manager = AppGTT.getDatabaseManager();
    // The manager is opened before the tests use its database field to write rows directly.
    manager.open();
    return manager;
  }

  /** A new install: the first settings are saved, the sample car is declined. */
  private void install() {
    driver.launch().click(string(R.string.opSave)).click(string(android.R.string.no));
  }

  /** The list, from the drawer's reference group. */
  private void openList(int title) {
    driver.click(string(R.string.smGroupReference)).click(string(title));
  }

  private void addKind(String caption, String months, String distance) {
    driver.menu(string(R.string.opCreate));
    driver.type("@etsCaption", caption).type("@etnDueMonth", months).type("@etnDueDistance", distance);
    driver.click("@btnSave");
  }

  /**
   * Miles chosen in the first settings; a kind added through the card is listed with its due values in miles, then
   * deleted.
   */
  private void addListDelete(int title) {
    // Here the distance unit is switched to miles in the first settings, so the new row shows its
    // due distance in mi.
    driver.launch().click(string(R.string.pref_msr_distance_title)).click(string(R.string.pref_msr_distance_mi));
    driver.click(string(R.string.dopNo)).click(string(R.string.opSave)).click(string(android.R.string.no));
    openList(title);
    addKind("Antifreeze", "6", "15000");
    assertTrue(driver.rows("@lvStandart").contains("Antifreeze | 6 mo. | or | 15000 mi"));
    driver.click("Antifreeze").menu(string(R.string.opDelete));
    // Other kinds may stay in the list, so only the absence of the deleted caption is checked.
    assertTrue(driver.rows("@lvStandart").stream().noneMatch(row -> row.startsWith("Antifreeze")));
  }

  @Test
  public void expenseKindList() {
    addListDelete(R.string.ExpenseKindList);
  }

  @Test
  public void serviceKindList() {
    addListDelete(R.string.ServiceKindList);
  }

  @Test
  public void incomeKindList() {
    addListDelete(R.string.IncomeKindList);
  }

  @Test
  public void expenseKindChooserReturnsThePreselectedIdsWithTheChosenOne() {
    DatabaseManager manager = database();
    long[] ids = new long[3];
    String[] captions = {"Car wash", "Parking", "Tolls"};
    for (int i = 0; i < 3; i++) {
      ExpenseKind kind = new ExpenseKind();
      kind.caption = captions[i];
      ids[i] = ExpenseKind.save(manager.database, kind);
    }
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpenseKindChooseActivity.class)
        .putExtra("ids", new long[] {ids[2], ids[0]});
    Activity chooser = driver.start(intent).activity(ExpenseKindChooseActivity.class);
    ListView list = (ListView) chooser.findViewById(R.id.lvMain);
    assertEquals(Arrays.asList("Car wash", "Parking", "Tolls"), driver.rows("@lvMain"));
    assertEquals(Arrays.asList(true, false, true), Arrays.asList(list.isItemChecked(0), list.isItemChecked(1), list.isItemChecked(2)));

    driver.click("Parking").menu(string(R.string.opSetAs));
    long[] chosen = shadowOf(chooser).getResultIntent().getLongArrayExtra("ids");
    // Sorting makes the check independent of the returned order; the ids saved one after another
    // are expected to match it ascending.
    Arrays.sort(chosen);
    assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
    assertArrayEquals(ids, chosen);
  }

  @Test
  public void aKindThatARecordUsesIsNotDeleted() {
    install();
    DatabaseManager manager = database();
    // The install provides this income kind; the raw insert adds an INCOME record that uses it, so
    // deleting it must be refused.
    Long id = IncomeKind.findIdByCaption(manager.database, "Ride sharing");
    manager.database.execSQL("insert into AUT_Expense (sType, nTotalSum, idIncomeKind) values ('INCOME', 25, ?);", new Object[] {id});
    openList(R.string.IncomeKindList);

    driver.click("Ride sharing").menu(string(R.string.opDelete));
    assertEquals(string(R.string.record_cantdel), driver.toast());
    assertTrue(driver.rows("@lvStandart").contains("Ride sharing"));
  }

  @Test
  public void emptyDueFieldsAreReadAsNoInterval() {
    install();
    openList(R.string.ExpenseKindList);
    addKind("Parking", "", "");
    // nothing is shown for the intervals, nor "or"; the card shows them as 0
    assertEquals(Collections.singletonList("Parking"), driver.rows("@lvStandart"));
    driver.click("Parking").menu(string(R.string.opEdit));
    assertEquals("0", driver.activity(ExpenseKindCardActivity.class).dueMonthEdit.getValue().toString());
    assertEquals("0", driver.activity(ExpenseKindCardActivity.class).dueDistanceEdit.getValue().toString());
  }
}
