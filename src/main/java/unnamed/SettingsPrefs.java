/*
 * Reads and writes app settings. The no-ads and promo flags live in the private MY_SETTINGS
 * preferences, while the date pattern comes from the default shared preferences of the application
 * context.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class SettingsPrefs
{
  public static String graphAnimationKey = "graph_animation";
  public static String numberFormatPrecisionKey = "NumberFormatPresicionQty";

  public static SharedPreferences getSettings(Context context)
  {
    // Callers pass the instance returned here to the flag getters and setters below.
    return context.getSharedPreferences("MY_SETTINGS", Context.MODE_PRIVATE);
  }

  public static Boolean getNoAdsPaid(SharedPreferences preferences)
  {
    return Boolean.valueOf(preferences.getBoolean("IsNOAdsPaid", false));
  }

  public static void setNoAdsPaid(SharedPreferences preferences, Boolean paid)
  {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("IsNOAdsPaid", paid.booleanValue());
    // commit writes to storage synchronously before it returns.
    editor.commit();
  }

  public static Boolean getPromoSuccess(SharedPreferences preferences)
  {
    return Boolean.valueOf(preferences.getBoolean("PromoSuccess", false));
  }

  /**
   * Can only set the promo flag to true; nothing here sets it back to false.
   */
  public static void setPromoSuccess(SharedPreferences preferences)
  {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("PromoSuccess", true);
    editor.commit();
  }

  public static String getDatePresentation(Context context)
  {
    // Falls back to dd/MM/yyyy HH:mm when no pattern has been stored.
    return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString("DatePresentation", "dd/MM/yyyy HH:mm");
  }
}
