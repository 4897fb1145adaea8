package com.quamemex.application;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import com.quamemex.App.LanguageManager;

import unnamed.DatabaseManager;

/**
 * The application: holds the application context and the one DatabaseManager that screens,
 * services and helpers share; each caller opens it before use.
 */
public class AppGTT extends Application
{
  private static final String tag = "AppGTT";

  private static Context context;

  private static DatabaseManager databaseManager;

  @Override
  public void onCreate()
  {
    super.onCreate();
    context = getApplicationContext();
    databaseManager = new DatabaseManager(context);
    // the language chosen in the settings holds from the start of the app
    LanguageManager.setLanguage(context, PreferenceManager.getDefaultSharedPreferences(context).getString("LANG", ""));
  }

  public static Context getContext()
  {
    return context;
  }

  public static DatabaseManager getDatabaseManager()
  {
    return databaseManager;
  }

  /**
   * Reports an error that the caller has already handled; it is logged and never thrown again.
   */
  public static void handleException(Throwable throwable, Boolean fatal)
  {
    Log.e(tag, "handleException fatal=" + fatal, throwable);
  }

  public static void trackEvent(String category, String action, String label)
  {
    Log.i(tag, "trackEvent " + category + " / " + action + " / " + label);
  }
}
