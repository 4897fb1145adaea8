/*
 * Robolectric tests of the in-app billing screen, each reached through Driver as a user would:
 * launch, answer the first prompts, then open the extra group's buy menu. Each test checks the
 * no-ads state text, the ad view's visibility and the stored flags after one of three actions: a
 * purchase attempt, a queried inventory or a typed promo code.
 */
package com.quamemex.inappbilling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import com.quamemex.MyHTC.R;
import com.quamemex.application.AppGTT;
import com.quamemex.start.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import unnamed.AppSettings;
import unnamed.BillingResult;
import unnamed.Inventory;
import unnamed.Purchase;
import unnamed.SettingsPrefs;

@RunWith(RobolectricTestRunner.class)
public class InAppBillingActivityTest {
  /**
   * Driver's messages go to an in-memory stream, so nothing it prints reaches the console.
   */
  private final Driver driver = new Driver(new PrintStream(new ByteArrayOutputStream()));

  private InAppBillingActivity openBuyScreen() {
    driver.launch().click("Save").click(driver.activity().getString(android.R.string.no));
    driver.click(driver.activity().getString(R.string.smGroupExtra)).click(driver.activity().getString(R.string.mopBuyMenu));
    // Throws AssertionError when the top screen is of another type, so a broken path to the buy
    // screen fails here.
    return driver.activity(InAppBillingActivity.class);
  }

  /**
   * "Ads shown" means both the not-owned state text and a visible ad view.
   */
  private void assertAdsShown(InAppBillingActivity screen) {
    assertEquals(screen.getString(R.string.buyNoAdsNotOwned), ((TextView) screen.findViewById(R.id.tvNoAdsState)).getText().toString());
    assertEquals(View.VISIBLE, screen.findViewById(R.id.adView).getVisibility());
  }

  @Test
  public void thePurchaseEndsUnpaidAndTheAdsStay() {
    InAppBillingActivity screen = openBuyScreen();
    assertAdsShown(screen);

    driver.click(screen.getString(R.string.buyNoAds));

    // dialog() returns only a showing dialog; with none, findViewById on null throws and the test
    // fails.
    assertEquals(screen.getString(R.string.gsCancelPurchasing), ((TextView) driver.dialog().findViewById(android.R.id.message)).getText().toString());
    assertAdsShown(screen);
    assertFalse(SettingsPrefs.getNoAdsPaid(SettingsPrefs.getSettings(screen)));
  }

  @Test
  public void aPaidInventoryHidesTheAdsAndIsStored() {
    InAppBillingActivity screen = openBuyScreen();
    // only a test may own the item: an inventory that holds the no-ads purchase
    final Purchase purchase = new Purchase();
    purchase.sku = "gtt_myhtc_noads";
    // The listener is called directly with a successful result; the inventory hands back the
    // purchase only for its own sku, null for any other.
    screen.inventoryListener.onInventoryQueried(new BillingResult(true, "ok"), new Inventory() {
      @Override
      public Purchase getPurchase(String sku) {
        return purchase.sku.equals(sku) ? purchase : null;
      }
    });

    assertEquals(View.GONE, screen.findViewById(R.id.adView).getVisibility());
    // The paid state is kept in the app database's settings as noAds = 1.
    assertEquals(1, AppSettings.loadSettings(AppGTT.getDatabaseManager().database).noAds);
  }

  @Test
  public void aTypedPromoCodeIsRefused() {
    InAppBillingActivity screen = openBuyScreen();
    // The "@" prefix finds the field by id name; typing replaces its text and then settles, so the
    // screen's reaction is visible below.
    driver.type("@etPromoCode", "FREEADS2026");

    assertEquals(screen.getString(R.string.promoNotAccepted), ((TextView) screen.findViewById(R.id.tvPromoState)).getText().toString());
    assertFalse(SettingsPrefs.getPromoSuccess(SettingsPrefs.getSettings(screen)));
    assertAdsShown(screen);
  }
}
