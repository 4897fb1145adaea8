package com.quamemex.application;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import unnamed.DatabaseManager;

/**
 * The application: holds its Context and the one shared DatabaseManager.
 */
public class AppGTT extends Application {
    static Context context;
    static DatabaseManager databaseManager;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        databaseManager = new DatabaseManager(context);
    }

    public static Context getContext() {
        return context;
    }

    public static DatabaseManager getInstance() {
        return databaseManager;
    }

    public static DatabaseManager getDatabaseManager() {
        return databaseManager;
    }

    public static DatabaseManager getState() {
        return databaseManager;
    }

    /**
     * Reports an exception without throwing.
     */
    public static void handleException(Throwable e, Boolean fatal) {
        Log.e("AppGTT", "handled exception", e);
    }

    public static void trackEvent(String category, String action, String label) {
        Log.i("AppGTT", category + "/" + action + "/" + label);
    }
}
