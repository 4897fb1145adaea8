/*
 * Shows the fuel statistics on a one-page pager. onCreate sets the header and builds the adapter
 * from parallel lists of pages and titles. The menu's period item opens StatPeriodDlgFragment,
 * hosted with the shared database manager. reloadStats rebuilds the page so it reads the periods
 * again.
 */
package com.quamemex.stat;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.quamemex.Kernel.AUT_BasicActivity;
import com.quamemex.MyHTC.R;
import com.quamemex.application.AppGTT;

import java.util.ArrayList;

import unnamed.FragmentTabsAdapter;

/**
 * Shows StatFuelFragment (the one page of its pager); the menu opens the period dialog, whose OK
 * reloads the statistics.
 */
public class StatFuelActivity extends AUT_BasicActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aut_stat_fuel);
        initHeader();
        setHeader(getString(R.string.app_name), getString(R.string.FuelStatTitle));

        // The raw lists are paired by index, so the one page and its one title must be added in
        // the same order.
        ArrayList fragments = new ArrayList();
        fragments.add(new StatFuelFragment());
        ArrayList titles = new ArrayList();
        titles.add(getString(R.string.FuelStatTitle));
        FragmentTabsAdapter adapter = new FragmentTabsAdapter(getSupportFragmentManager());
        adapter.setData(fragments, titles);
        ((ViewPager) findViewById(R.id.pager)).setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.aut_stat_fuel, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.btnStatPeriod) {
            StatPeriodDlgFragment dialog = StatPeriodDlgFragment.newInstance();
            // The dialog gets the database manager before it is shown.
            dialog.setHost(AppGTT.getDatabaseManager());
            dialog.show(getSupportFragmentManager(), "dlgStatPeriod");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The periods have changed: the page is built again, which reads them and loads its columns.
     */
    public void reloadStats() {
        // Finds the page at position 0 by the tag made from the pager id and that position.
        Fragment page = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
        // Detaching and then attaching in one transaction tears down the page's view and creates
        // it again, so it reloads its columns.
        getSupportFragmentManager().beginTransaction().detach(page).attach(page).commit();
    }
}
