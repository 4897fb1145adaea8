package com.quamemex.AUTGraph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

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

import unnamed.ChartPanel;
import unnamed.ExpenseRecord;
import unnamed.StyledLine;
import unnamed.Vehicle;

@RunWith(RobolectricTestRunner.class)
public class ChartAllActivityTest {
  private static final long MINUTE = 60 * 1000L;
  private final Driver driver = new Driver(new PrintStream(new ByteArrayOutputStream()));

  /** A new install with the sample car: fill-ups of 60 (40 l at 1.50) on 5 Jan 2026 08:30 and 48 (30 l at 1.60)
   * on 20 Jan 18:10, a service of 120, expenses of 10 + 5, an income of 25. */
  private void installSampleCar() {
    driver.launch().click("Save").click("OK");
  }

  private ChartAllActivity openCharts() {
    driver.click("Dashboard").click("Charts");
    return driver.activity(ChartAllActivity.class);
  }

  private static ChartPanel chart(ChartAllActivity screen, int type) {
    for (ChartPanel chart : screen.graphs) if (chart.getChartType() == type) return chart;
    throw new AssertionError("no chart " + type);
  }

  private static void assertValues(StyledLine line, double... values) {
    assertEquals(values.length, line.points.length);
    for (int i = 0; i < values.length; i++) assertEquals(values[i], line.points[i].posY, 0.001);
  }

  /** The texts the chart with this id draws, as the screen shows them. */
  private List<String> drawnTexts(String id) {
    for (String line : driver.screen().split("\n")) {
      if (line.startsWith(id + " [GraphicalView: ")) {
        return Arrays.asList(line.substring(line.indexOf(": ") + 2, line.length() - 1).split(" \\| "));
      }
    }
    throw new AssertionError("no chart " + id);
  }

  @Test
  public void theChartsOfTheCarAreComputedFromItsRecords() {
    installSampleCar();
    ChartAllActivity screen = openCharts();

    StyledLine sums = (StyledLine) chart(screen, 2).series.get(0);
    assertEquals("Sample Car", sums.name);
    assertValues(sums, 60, 48);
    assertEquals((15 * 24 * 60 + 9 * 60 + 40) * MINUTE, sums.points[1].posX - sums.points[0].posX, 0);
    // costs by kind: fuel 60 + 48, expenses, service, and the income below zero
    assertValues((StyledLine) chart(screen, 20).series.get(0), 108, 15, 120, -25);
    assertTrue(drawnTexts("@20").containsAll(Arrays.asList("108", "15", "120", "-25", "Fuel", "Expenses", "Services", "Income")));
  }

  @Test
  public void theCompareChartHasOneLinePerPickedVehicle() throws Exception {
    installSampleCar();
    SQLiteDatabase db = AppGTT.getDatabaseManager().database;
    Vehicle van = new Vehicle();
    van.caption = "Van";
    van.distanceMeasureId = -1L;
    van.volumeMeasureId = -1L;
    ExpenseRecord fillUp = new ExpenseRecord();
    fillUp.type = "FUEL";
    fillUp.vehicleId = Vehicle.save(db, van);
    fillUp.dateTime = new SimpleDateFormat("dd/MM/yyyy").parse("10/01/2026").getTime();
    fillUp.odometer = 5000;
    fillUp.fuelSum1 = 70;
    fillUp.totalSum = 70;
    fillUp.volume = 50;
    ExpenseRecord.save(db, fillUp);

    openCharts();
    driver.click("@2").menu("Vehicles to compare").click("Van").menu("Choose");

    List<?> lines = driver.activity(ChartSingleActivity.class).currentGraph.series;
    assertEquals(2, lines.size());
    assertEquals("Sample Car", ((StyledLine) lines.get(0)).name);
    assertValues((StyledLine) lines.get(0), 60, 48);
    assertEquals("Van", ((StyledLine) lines.get(1)).name);
    assertValues((StyledLine) lines.get(1), 70);
  }

  @Test
  public void aPeriodWithoutRecordsShowsNoData() {
    installSampleCar();
    ChartAllActivity screen = openCharts();
    assertFalse(drawnTexts("@2").isEmpty());

    // the sample car's records are of January and February 2026
    driver.choose("@spinPeriod", "Last 30 days");

    assertEquals(0, ((StyledLine) chart(screen, 2).series.get(0)).points.length);
  }

  @Test
  public void theZoomButtonsChangeTheVisibleRange() {
    installSampleCar();
    openCharts();
    driver.click("@2");
    List<String> whole = drawnTexts("@1");
    driver.click("+");
    assertNotEquals(whole, drawnTexts("@1"));
    driver.click("1:1");
    assertEquals(whole, drawnTexts("@1"));
  }
}
