/*
 * Robolectric tests of the fuel statistics. Each test installs a fresh app with a 50 l van as the
 * current vehicle and writes its records straight into the app's database. It then either opens
 * the statistics screen through the Driver and reads its table and period headings, or runs
 * PeriodLoader directly. The period tests go through the "Statistics periods" dialog and check
 * what PeriodSettings stores afterwards.
 */
package com.quamemex.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamemex.MyHTC.R;
import com.quamemex.application.AppGTT;
import com.quamemex.start.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import unnamed.AppSettings;
import unnamed.DateRange;
import unnamed.ExpenseRecord;
import unnamed.MeasureItem;
import unnamed.PeriodLoader;
import unnamed.PeriodSettings;
import unnamed.PrefSettings;
import unnamed.Vehicle;

@RunWith(RobolectricTestRunner.class)
public class StatFuelActivityTest {
  /**
   * Screens are printed into a buffer that is never read, which keeps the test output quiet.
   */
  private final Driver driver = new Driver(new PrintStream(new ByteArrayOutputStream()));
  private SQLiteDatabase db;
  /**
   * Set by installVan; record and the PeriodLoader call depend on it, so installVan must run first
   * in every test.
   */
  private Long vanId;

  /** A new install (settings saved: km, l, l/100km, EUR; no sample car) and a current vehicle "Van" of 50 l. */
  private void installVan() {
    // The database handle is taken after the launch and the first-run clicks, from the same
    // manager the app uses.
    driver.launch().click("Save").click("Cancel");
    db = AppGTT.getDatabaseManager().database;
    Vehicle van = new Vehicle();
    van.caption = "Van";
    van.tankCapacity = 50.0;
    van.distanceMeasureId = MeasureItem.findIdByCode(db, "km");
    van.volumeMeasureId = MeasureItem.findIdByCode(db, "litr");
    vanId = Vehicle.save(db, van);
    AppSettings settings = AppSettings.loadSettings(db);
    settings.vehicleId = vanId;
    AppSettings.save(db, settings);
  }

  private void record(String type, String date, float odometer, float volume, float price, float sum, int missed) throws Exception {
    ExpenseRecord record = new ExpenseRecord();
    record.type = type;
    record.vehicleId = vanId;
    // Parsed in the default time zone; the pattern puts the day first, as in "11/03/2025 12:00".
    record.dateTime = new SimpleDateFormat("dd/MM/yyyy HH:mm").parse(date).getTime();
    record.odometer = odometer;
    record.volume = volume;
    record.price = price;
    record.fuelSum1 = sum;
    record.totalSum = sum;
    // Only FUEL records count as full fill-ups; an EXPENSE record gets 0, and the missed flag is
    // stored as given.
    record.fullFillUp = type.equals("FUEL") ? 1 : 0;
    record.missedFillUp = missed;
    ExpenseRecord.save(db, record);
  }

  /** Full fill-ups of 40 l at 1000 km, 30 l at 1500 km (the second one after a missed fill-up when asked), 42 l at 2100 km. */
  private void fillUps(int secondMissed) throws Exception {
    record("FUEL", "01/03/2025 12:00", 1000, 40, 1.5f, 60, 0);
    record("FUEL", "11/03/2025 12:00", 1500, 30, 1.6f, 48, secondMissed);
    record("FUEL", "21/03/2025 12:00", 2100, 42, 1.5f, 63, 0);
  }

  /** The four period values of the table row with this caption. */
  private List<String> row(String caption) {
    ViewGroup table = (ViewGroup) driver.activity(StatFuelActivity.class).findViewById(R.id.lvStat);
    for (int i = 0; i < table.getChildCount(); i++) {
      View line = table.getChildAt(i);
      // A row is a LinearLayout whose first TextView holds the caption; its next four TextViews
      // are the four period columns.
      if (line instanceof LinearLayout && ((TextView) ((LinearLayout) line).getChildAt(0)).getText().toString().equals(caption)) {
        String[] values = new String[4];
        for (int column = 0; column < 4; column++) values[column] = ((TextView) ((LinearLayout) line).getChildAt(column + 1)).getText().toString();
        return Arrays.asList(values);
      }
    }
    // Thrown as an AssertionError, so a missing row fails the test with the caption named.
    throw new AssertionError("no row " + caption);
  }

  private String heading(int id) {
    return ((TextView) driver.activity(StatFuelActivity.class).findViewById(id)).getText().toString();
  }

  @Test
  public void theTableShowsTheFiguresOfEachPeriod() throws Exception {
    installVan();
    fillUps(0);
    // An expense between the fill-ups adds 20 to the costs but nothing to the fuel figures.
    record("EXPENSE", "15/03/2025 12:00", 1700, 0, 0, 20, 0);
    DateRange year2020 = new DateRange();
    year2020.caption = "Year 2020";
    year2020.startMode = 1;
    year2020.startDate = new SimpleDateFormat("dd/MM/yyyy").parse("01/01/2020").getTime();
    year2020.endMode = 1;
    year2020.endDate = new SimpleDateFormat("dd/MM/yyyy").parse("31/12/2020").getTime();
    DateRange.save(db, year2020);
    PeriodSettings periods = PeriodSettings.load(db);
    // Period id 1 is the one the dialog test below shows as "All time".
    periods.period1 = 1L;
    periods.period2 = year2020.id;
    PeriodSettings.save(db, periods);

    // The screen is opened only after all records and settings are saved, so it loads them when it
    // opens.
    driver.click("Dashboard").click("Fuel statistics");

    // all time holds them: 1000 to 2100 km, 1 to 21 March, 60 + 48 + 63 + 20
    assertEquals("1100.00", row("Distance, km").get(0));
    assertEquals("21", row("Days").get(0));
    assertEquals("191.00", row("Costs, EUR").get(0));
    // 191 EUR over 1100 km is 0.1736, shown as 0.17; only 2 fill-ups have a consumption because
    // the first has no earlier fill-up to measure from.
    assertEquals("0.17", row("Costs per distance unit, EUR").get(0));
    assertEquals("3", row("Fill-ups").get(0));
    assertEquals("2", row("Fill-ups with consumption").get(0));
    assertEquals("112.00", row("Fuel, l").get(0));
    // The 1100 km spread over the 2 measured fill-ups gives 550.
    assertEquals("550.00", row("Average distance between fill-ups, km").get(0));
    // 30 l over 500 km, 42 l over 600 km
    assertEquals("7.00", row("Highest, l/100km").get(0));
    assertEquals("6.00", row("Lowest, l/100km").get(0));
    assertEquals("6.50", row("Average, l/100km").get(0));
    assertEquals("7.00", row("Last, l/100km").get(0));
    // The fuel of the measured fill-ups, 30 + 42 = 72 l over 1100 km, gives 6.545, shown as 6.55;
    // the average row above is the mean of 6 and 7.
    assertEquals("6.55", row("Fuel per distance, l/100km").get(0));
    // 1.53 agrees both with the mean of the three prices and with 171 EUR over 112 l.
    assertEquals("1.53", row("Average, EUR/l").get(0));
    // 2020 holds nothing
    assertEquals(DateRange.formatRange(driver.activity(StatFuelActivity.class), year2020.startDate, year2020.endDate), heading(R.id.tvPeriod2));
    // For these rows the 2020 column shows empty text rather than zeros.
    for (String caption : new String[] { "Distance, km", "Costs, EUR", "Fill-ups", "Highest, l/100km", "Average, EUR/l" }) {
      assertEquals(caption, "", row(caption).get(1));
    }
  }

  @Test
  public void aMissedFillUpBreaksTheConsumptionChain() throws Exception {
    installVan();
    // The flag goes on the 1500 km fill-up.
    fillUps(1);
    PrefSettings settings = PrefSettings.load(driver.activity(com.quamemex.AUT.MenuActivity.class), db);

    // The range is period 1, the same one the table test reads in its first column.
    Map<String, Object> result = new PeriodLoader(db, DateRange.create(db, 1L), vanId, settings, true, 1).getResult();

    // only 42 l over the 600 km after the missed one
    assertEquals(1, result.get("nFillUp1QtyCalc"));
    // With the 30 l over 500 km dropped, the single value of 7 is both the lowest and the highest.
    assertEquals(7.0f, (Float) result.get("nEffect1Min"), 0.001);
    assertEquals(7.0f, (Float) result.get("nEffect1Max"), 0.001);
  }

  @Test
  public void theChosenPeriodsAreSavedAndShown() throws Exception {
    installVan();
    driver.click("Dashboard").click("Fuel statistics");
    // A period not yet chosen shows "... - ..." as its heading, and the All time period shows the
    // same text below.
    assertEquals("... - ...", heading(R.id.tvPeriod4));

    driver.menu("Statistics periods").choose("@spin1Period", "All time").choose("@spin4Period", "Previous year").click("OK");

    PeriodSettings periods = PeriodSettings.load(db);
    assertEquals(Long.valueOf(1), periods.period1);
    // Previous year is stored as period id 7, which DateRange.create turns back into its start and
    // end.
    assertEquals(Long.valueOf(7), periods.period4);
    assertEquals("... - ...", heading(R.id.tvPeriod1));
    DateRange previousYear = DateRange.create(db, 7L);
    assertEquals(DateRange.formatRange(driver.activity(StatFuelActivity.class), previousYear.start, previousYear.end), heading(R.id.tvPeriod4));

    // read back when the dialog opens again; Cancel keeps them
    driver.menu("Statistics periods").choose("@spin2Period", "All time").click("Cancel");
    // Cancel leaves period 2 at 3, the value it held before the dialog was opened.
    assertEquals(Long.valueOf(3), PeriodSettings.load(db).period2);
    driver.menu("Statistics periods");
    // driver.screen() describes each spinner as "@id [spinner: choice]", so these lines show that
    // the saved choices were read back into the reopened dialog.
    assertTrue(driver.screen().contains("@spin1Period [spinner: All time]"));
    assertTrue(driver.screen().contains("@spin4Period [spinner: Previous year]"));
  }

  @Test
  public void thePeriodDialogStaysOpenOverAScreenTurn() throws Exception {
    installVan();
    // The dialog is opened and the screen turned before any choice, so the choice and OK go to the
    // dialog that survives the rotation.
    driver.click("Dashboard").click("Fuel statistics").menu("Statistics periods").rotate();
    driver.choose("@spin4Period", "Previous year").click("OK");
    assertEquals(Long.valueOf(7), PeriodSettings.load(db).period4);
  }
}
