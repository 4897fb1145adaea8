/*
 * Tests the charts: the overview screen holds several ChartPanel objects told apart by chart type,
 * and clicking one, for example "@2", opens a single chart whose panel is currentGraph. The tests
 * check both the series computed from the sample car's records and the texts each chart draws, as
 * listed on the driver's screen dump. They cover sums per fill-up, costs by kind, a comparison
 * with a second vehicle, a period with no records, zoom, animation, legend order and a two-finger
 * gesture.
 */
package com.quamemex.AUTGraph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.view.MotionEvent;
import android.view.View;

import com.quamemex.application.AppGTT;
import com.quamemex.start.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
  /**
   * Chart x values are times in milliseconds, so minutes are converted to compare point spacing.
   */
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
    // Finds a panel by its type and fails if the screen has none of that type.
    for (ChartPanel chart : screen.graphs) if (chart.getChartType() == type) return chart;
    throw new AssertionError("no chart " + type);
  }

  /**
   * Compares only the y values; the length check comes first, so an extra or missing point fails
   * even when the shared values match.
   */
  private static void assertValues(StyledLine line, double... values) {
    assertEquals(values.length, line.points.length);
    for (int i = 0; i < values.length; i++) assertEquals(values[i], line.points[i].posY, 0.001);
  }

  /** The texts the chart with this id draws, as the screen shows them. */
  private List<String> drawnTexts(String id) {
    // The dump line looks like "@20 [GraphicalView: 108 | Fuel]". Taking the text after the first
    // ": " and dropping the closing bracket, then splitting on " | ", gives ["108", "Fuel"].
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
    // 5 Jan 08:30 to 20 Jan 18:10 is 15 days, 9 hours and 40 minutes, which must match the x
    // spacing exactly.
    assertEquals((15 * 24 * 60 + 9 * 60 + 40) * MINUTE, sums.points[1].posX - sums.points[0].posX, 0);
    // costs by kind: fuel 60 + 48, expenses, service, and the income below zero
    assertValues((StyledLine) chart(screen, 20).series.get(0), 108, 15, 120, -25);
    // containsAll checks only that these texts are present, not their order or what else is drawn.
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
    // The date is parsed in the default time zone at midnight, so the van's single fill-up falls
    // within the sample car's range.
    fillUp.dateTime = new SimpleDateFormat("dd/MM/yyyy").parse("10/01/2026").getTime();
    fillUp.odometer = 5000;
    fillUp.fuelSum1 = 70;
    fillUp.totalSum = 70;
    fillUp.volume = 50;
    ExpenseRecord.save(db, fillUp);

    openCharts();
    // Opens the single chart of type 2 and adds the van from the comparison menu.
    driver.click("@2").menu("Vehicles to compare").click("Van").menu("Choose");

    List<?> lines = driver.activity(ChartSingleActivity.class).currentGraph.series;
    assertEquals(2, lines.size());
    assertEquals("Sample Car", ((StyledLine) lines.get(0)).name);
    assertValues((StyledLine) lines.get(0), 60, 48);
    assertEquals("Van", ((StyledLine) lines.get(1)).name);
    // The van has one record, so its line has one point, the total sum of 70.
    assertValues((StyledLine) lines.get(1), 70);
  }

  @Test
  public void aPeriodWithoutRecordsShowsNoData() {
    installSampleCar();
    ChartAllActivity screen = openCharts();
    // Before filtering, the chart draws some text, so the later empty series is a result of the
    // period.
    assertFalse(drawnTexts("@2").isEmpty());

    // the sample car's records are of January and February 2026
    driver.choose("@spinPeriod", "Last 30 days");

    // The panel from the earlier lookup is read again, so it must have been recomputed in place to
    // an empty series rather than replaced.
    assertEquals(0, ((StyledLine) chart(screen, 2).series.get(0)).points.length);
  }

  @Test
  public void theZoomButtonsChangeTheVisibleRange() {
    installSampleCar();
    openCharts();
    driver.click("@2");
    List<String> whole = drawnTexts("@1");
    driver.click("+");
    // Zooming in changes the drawn axis texts.
    assertNotEquals(whole, drawnTexts("@1"));
    driver.click("1:1");
    // "1:1" brings back exactly the texts of the whole range.
    assertEquals(whole, drawnTexts("@1"));
  }

  @Test
  public void animatingAgainDrawsTheSameCharts() {
    installSampleCar();
    ChartAllActivity screen = openCharts();
    List<String> bars = drawnTexts("@20");
    chart(screen, 20).animate();
    // Settling lets the animation finish before the texts are read again.
    driver.settle();
    assertEquals(bars, drawnTexts("@20"));

    driver.click("@2");
    List<String> line = drawnTexts("@1");
    driver.activity(ChartSingleActivity.class).currentGraph.animate();
    driver.settle();
    assertEquals(line, drawnTexts("@1"));
  }

  @Test
  public void eachBarSeriesKeepsItsStyleAndItsPlace() {
    installSampleCar();
    ChartPanel bars = chart(openCharts(), 20);
    bars.chartRenderer.reset();  // no styles yet: the animation adds one per series
    bars.animate();
    // One style is added for the one series.
    assertEquals(1, bars.chartRenderer.getSeriesCount());

    // group 2 rebuilds every bar series at each frame of its animation
    bars.series.add(new StyledLine("Van", null, ((StyledLine) bars.series.get(0)).points));
    bars.group = 2;
    bars.chartRenderer.setShowLegend(true);
    bars.animate();
    driver.settle();
    List<String> legend = drawnTexts("@20");
    // The legend must list the series in the order they were added.
    assertTrue(legend.indexOf("Sample Car") >= 0 && legend.indexOf("Sample Car") < legend.indexOf("Van"));
  }

  /** One event of two fingers at (x1, y1) and (x2, y2). */
  private static void touch(View view, int action, float x1, float y1, float x2, float y2) {
    // Builds one two-pointer event with pointer ids 0 and 1 and unit x/y precision; the remaining
    // fields, such as meta state, device and source, are 0.
    MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
    MotionEvent.PointerCoords[] places = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
    fingers[1].id = 1;
    places[0].x = x1;
    places[0].y = y1;
    places[1].x = x2;
    places[1].y = y2;
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 2, fingers, places, 0, 0, 1, 1, 0, 0, 0, 0));
  }

  @Test
  public void aPinchWithBothFingersAtOneXKeepsTheChart() {
    // Without this feature flag the gesture would not be handled as a multi-touch pinch.
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
        .setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH, true);
    installSampleCar();
    openCharts();
    driver.click("@2");
    List<String> whole = drawnTexts("@1");
    View view = driver.find("@1");
    // The first finger goes down alone, as a real pinch starts.
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 50, 0));
    // one finger above the other, both moving sideways
    touch(view, MotionEvent.ACTION_MOVE, 100, 50, 100, 150);
    touch(view, MotionEvent.ACTION_MOVE, 110, 50, 110, 150);
    // Both fingers stay at the same x in each move, so their horizontal gap is 0; the drawn texts
    // must not change.
    assertEquals(whole, drawnTexts("@1"));
  }
}
