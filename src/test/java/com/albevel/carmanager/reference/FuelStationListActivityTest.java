/*
 * Tests the fuel station list against a local nearby-places server. Before each test the server
 * starts and the PlacesServiceUrl preference points the app at it; after each test it stops. The
 * tests check that a nearby place fills a new station's card, that the chooser reports nothing
 * without a location, and that a station without a brand is refused on save.
 */
package com.albevel.carmanager.reference;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;

import com.quamemex.MyHTC.R;
import com.quamemex.start.Driver;

import nearbyplaces.NearbyPlacesServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FuelStationListActivityTest {
  private final Driver driver = new Driver(new PrintStream(new ByteArrayOutputStream()));
  private NearbyPlacesServer server;

  @Before
  public void startPlacesServer() throws Exception {
    // Port 0 lets the system pick a free port; getPort then gives the chosen one, which the
    // preference URL needs.
    server = NearbyPlacesServer.start(0, new File(NearbyPlacesServer.DEFAULT_DATA_FILE));
    Context context = RuntimeEnvironment.getApplication();
    PreferenceManager.getDefaultSharedPreferences(context).edit()
        .putString("PlacesServiceUrl", "http://127.0.0.1:" + server.getPort()).commit();
  }

  @After
  public void stopPlacesServer() {
    server.stop();
  }

  private void openStations() {
    driver.launch().click("Save").click("Cancel").click("Reference lists").click("Fuel stations");
    driver.activity(FuelStationListActivity.class);
  }

  /** Opens the chooser and waits for its loader: the progress bar hides when the places have come. */
  private void chooseFromNearbyPlaces() {
    driver.menu("Choose from nearby places");
    // The wait is capped at 100 settle rounds, so a loader that never finishes ends the wait
    // instead of hanging the test.
    for (int i = 0; i < 100 && driver.find("@pgLoading") != null; i++) driver.settle();
  }

  @Test
  public void aNearbyPlaceFillsANewStation() {
    // The set location decides which places the server returns; the chosen place's own latitude,
    // checked below, differs slightly from it.
    driver.setLocation(55.7660, 37.6040);   // a few steps from Petrol Plus, Tverskaya St, Moscow
    openStations();

    chooseFromNearbyPlaces();
    driver.click("Petrol Plus");
    FuelStationCardActivity card = driver.activity(FuelStationCardActivity.class);
    assertEquals("Petrol Plus", card.captionEdit.getValue().toString());
    assertEquals("Petrol", card.brandSpinner.getText());
    assertEquals("Tverskaya St 20, Moscow", card.locationView.getAddress());
    assertEquals(55.7665, card.locationView.getLatitude(), 1e-9);
    assertEquals(1, card.locationView.isPlaceSet());

    driver.click("Save");
    assertEquals(List.of("Petrol Plus Petrol | Tverskaya St 20, Moscow"), driver.rows("@lvStandart"));
  }

  @Test
  public void withoutALocationTheChooserSaysItFoundNothing() {
    openStations();
    chooseFromNearbyPlaces();
    assertEquals(0, driver.rows("@lvMain").size());
    assertEquals(View.VISIBLE, driver.find("@tvNoDataFound").getVisibility());
  }

  @Test
  public void stationWithoutBrandIsRefused() {
    openStations();
    driver.menu("Add").type("@etsCaption", "Corner station").click("Save");
    driver.activity(FuelStationCardActivity.class);
    // The expected toast is the field caption followed by the app's required-field message, read
    // from resources.
    assertEquals("Brand " + driver.activity().getString(R.string.attr_requiredmessage), driver.toast());
  }
}
