package com.quamemex.Kernel;

import android.view.View;

import com.quamemex.application.AppGTT;

import unnamed.DatabaseManager;

/**
 * Base of the fragments that read the database.
 */
public class AUT_BasicFragment extends BasicFragment {
    public DatabaseManager app = AppGTT.getDatabaseManager();
    /**
     * The inflated root view; StatFuelFragment keeps it as rootView, IncomeAddCardFragment as view.
     */
    public View rootView;
    public View view;
}
