/*
 * Tests that drive the settings screen to change the distance, volume and consumption units and
 * the language, then check the effect in the fuel statistics, the expense list and the unit
 * lookups. A first start shows the settings screen, and saving it with the confirmation creates
 * the sample car, so each test clicks through from there. Captions are looked up from resources
 * with string(...), and statistic(...) reads one value out of the statistics table. One test
 * changes the default locale, and englishAgain puts it back after every test.
 */
package com.quamemex.AUT;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamemex.MyHTC.R;
import com.quamemex.application.AppGTT;
import com.quamemex.start.Driver;
import com.quamemex.stat.StatFuelActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Locale;

import unnamed.MeasureItem;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
  /**
   * Whatever the driver prints goes into a buffer that nothing reads, which keeps test output
   * quiet.
   */
  private final Driver driver = new Driver(new PrintStream(new ByteArrayOutputStream()));

  /**
   * Runs after each test because the language test leaves the default locale on Russian, and later
   * tests click and compare English captions.
   */
  @After
  public void englishAgain() {
    Locale.setDefault(Locale.US);
  }

  /**
   * Captions come from the app's resources rather than literals, so the clicks match the strings
   * as they resolve at run time.
   */
  private String string(int id) {
    return RuntimeEnvironment.getApplication().getString(id);
  }

  /** The first value of the statistics row with this caption. */
  private String statistic(String caption) {
    // Walks only the direct children of lvStat, skipping any child that is not a LinearLayout; in
    // a row, child 0 holds the caption and child 4 the first value. A caption that matches no row
    // raises an AssertionError, so a renamed caption fails the test at once instead of returning
    // null.
    ViewGroup table = (ViewGroup) driver.activity(StatFuelActivity.class).findViewById(R.id.lvStat);
    for (int i = 0; i < table.getChildCount(); i++) {
      View line = table.getChildAt(i);
      if (line instanceof LinearLayout && ((TextView) ((LinearLayout) line).getChildAt(0)).getText().toString().equals(caption)) {
        return ((TextView) ((LinearLayout) line).getChildAt(4)).getText().toString();
      }
    }
    throw new AssertionError("no row " + caption);
  }

  @Test
  public void milesAndGallonsShowInTheStatisticsWithTheConsumptionConverted() {
    driver.launch();
    // The units are chosen on the first-start screen before Save, so the sample car is created in
    // miles and gallons; each unit choice opens a question, which is answered here with dopNo, and
    // the consumption choice is confirmed with dopOk.
    driver.click(string(R.string.pref_msr_distance_title)).click(string(R.string.pref_msr_distance_mi)).click(string(R.string.dopNo));
    driver.click(string(R.string.pref_msr_volume_title)).click(string(R.string.pref_msr_volume_gal)).click(string(R.string.dopNo));
    driver.click(string(R.string.pref_msr_effect_title)).click(string(R.string.pref_msr_effect_MPG)).click(string(R.string.dopOk));
    // Saving and confirming with the platform's "yes" string creates the sample car in the chosen
    // units.
    driver.click(string(R.string.opSave)).click(string(android.R.string.yes));

    driver.click(string(R.string.MainDashBoard)).click(string(R.string.FuelStatList));

    // the sample car takes the chosen units: 30 US gal over 500 mi between its full fill-ups, all-time column
    assertEquals("800.00", statistic("Distance, mi"));
    // 500 mi / 30 gal = 16.666…, shown with two decimals as 16.67.
    assertEquals("16.67", statistic("Fuel per distance, mpg (US)"));
  }

  /** The sample car (km, litres) is made first; then miles and US gallons, answering the conversion question. */
  private void milesAndGallonsLater(int answer) {
    // The car is saved in km and litres before the units change. The answer is passed to both
    // conversion questions: dopNo leaves the stored numbers as they are, while dopYes converts the
    // records, as the odometer test shows.
    driver.launch().click(string(R.string.opSave)).click(string(android.R.string.yes)).menu(string(R.string.opSettings));
    driver.click(string(R.string.pref_msr_distance_title)).click(string(R.string.pref_msr_distance_mi)).click(string(answer));
    driver.click(string(R.string.pref_msr_volume_title)).click(string(R.string.pref_msr_volume_gal)).click(string(answer));
    driver.click(string(R.string.opSave)).click(string(R.string.MainDashBoard)).click(string(R.string.MainDashBoard));
  }

  @Test
  public void aKilometreAndLitreCarReadsInMilesAndGallons() {
    milesAndGallonsLater(R.string.dopNo);
    driver.click(string(R.string.FuelStatList));
    // 800 km, 70 l at 1.54 EUR/l on average
    assertEquals("497.10", statistic("Distance, mi"));
    // 70 l / 3.785 l per US gal = 18.49.
    assertEquals("18.49", statistic("Fuel, US gal"));
    // The fill-ups of 60 and 48 make 108 EUR; 108 / 18.49 gal = 5.84. Rounding first, 1.54 × 3.785
    // would give 5.83.
    assertEquals("5.84", statistic("Average, EUR/US gal"));
  }

  @Test
  public void convertedRecordsKeepTheCarsConsumptionAndShowItsOdometerInMiles() {
    milesAndGallonsLater(R.string.dopYes);
    driver.click(string(R.string.All_Expense));
    List<String> rows = driver.rows("@lvAUT_all_expense_list");
    // 10900 km, stored in whole miles
    assertTrue(rows.get(4), rows.get(4).endsWith(" 6773 mi | 25 EUR"));
    driver.back().click(string(R.string.MainDashBoard)).click(string(R.string.FuelStatList));
    // 6.00 l/100 km before; the odometers rounded to whole miles give 5.99
    assertEquals(6.0, Double.parseDouble(statistic("Average, l/100km")), 0.011);
    // The odometers are converted but the sums and volumes are not, so the price per gallon
    // matches the unconverted case.
    assertEquals("5.84", statistic("Average, EUR/US gal"));
  }

  @Test
  public void usThenUkGallonsKeepTheVolumesWhereNoFactorIsStored() {
    driver.launch().click(string(R.string.opSave)).click(string(android.R.string.yes)).menu(string(R.string.opSettings));
    // The volume is first converted to US gallons, then switched to UK gallons, with both
    // questions answered yes.
    driver.click(string(R.string.pref_msr_volume_title)).click(string(R.string.pref_msr_volume_gal)).click(string(R.string.dopYes));
    driver.click(string(R.string.pref_msr_volume_title)).click(string(R.string.pref_msr_volume_UKgal)).click(string(R.string.dopYes));
    driver.click(string(R.string.opSave)).click(string(R.string.MainDashBoard)).click(string(R.string.MainDashBoard)).click(string(R.string.All_Expense));
    // 40 l in US gallons; no factor from US to UK gallons is stored, so the fill-up keeps them
    String fillUp = driver.rows("@lvAUT_all_expense_list").get(0);
    // 40 l / 3.785 = 10.57 US gal, which the later UK switch leaves unchanged.
    assertTrue(fillUp, fillUp.contains("Fill-up 10.57US gal"));
  }

  @Test
  public void theLanguageIsKeptAndUnknownUnitsFallBack() {
    driver.launch().click(string(R.string.pref_language_title)).click("Русский");
    // The chosen language is stored under the "LANG" key of the default preferences.
    assertEquals("ru", PreferenceManager.getDefaultSharedPreferences(driver.activity()).getString("LANG", ""));
    // The default locale is moved away from Russian so that the app's restart can be seen setting
    // it back.
    Locale.setDefault(Locale.ENGLISH);
    // a new start of the app applies it again
    ((AppGTT) RuntimeEnvironment.getApplication()).onCreate();
    assertEquals("ru", Locale.getDefault().getLanguage());

    // The database is opened again before MeasureItem is called directly with its handle.
    AppGTT.getDatabaseManager().open();
    // An unknown unit code gives the text "NOTFound" rather than an exception.
    assertEquals("NOTFound", MeasureItem.getShortNameByCode(AppGTT.getDatabaseManager().database, "furlong"));
    // A conversion to an unknown unit gives null.
    assertNull(MeasureItem.convertValue(AppGTT.getDatabaseManager().database, 6f, "l100km", "furlong"));
  }
}
