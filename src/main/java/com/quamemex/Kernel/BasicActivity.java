/*
 * Base activity that ties the platform action bar to a navigation drawer. initNavDrawer finds the
 * drawer layout and its expandable list, gives the list its menu adapter and click listeners, and
 * creates and registers the drawer toggle. The list's clicks come back to onExpandableItemClick,
 * which starts the chosen screen and closes the drawer. The drawer fields stay null on screens
 * that never call initNavDrawer, so each lifecycle override checks the toggle and otherwise keeps
 * the platform behaviour. setTitles stores the two bar titles that the static accessors give to
 * helper classes.
 */
package com.quamemex.Kernel;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;

import com.albevel.carmanager.reference.ExpenseKindListActivity;
import com.albevel.carmanager.reference.IncomeKindListActivity;
import com.albevel.carmanager.reference.ServiceKindListActivity;
import com.albevel.carmanager.reference.FuelBrandListActivity;
import com.albevel.carmanager.reference.FuelStationListActivity;
import com.albevel.carmanager.reference.PeriodListActivity;
import com.albevel.carmanager.reference.VehicleListActivity;
import com.quamemex.AUT.AllExpenseListActivity;
import com.quamemex.AUT.ImpExpMenuActivity;
import com.quamemex.AUT.MenuActivity;
import com.quamemex.AUT.VehiclePartListActivity;
import com.quamemex.AUTGraph.ChartAllActivity;
import com.quamemex.stat.StatFuelActivity;
import com.quamemex.MyHTC.R;
import com.quamemex.alarm.ReminderListActivity;
import com.quamemex.inappbilling.InAppBillingActivity;

import unnamed.ActivityChildClickListener;
import unnamed.ActivityDrawerToggle;
import unnamed.ActivityGroupClickListener;
import unnamed.ExpandableMenuAdapter;
import unnamed.ViewLayoutListener;

/**
 * Base of the screens: platform action bar and the navigation drawer. A screen with the drawer
 * sets a layout whose root is a DrawerLayout with id drawer_layout holding its content and the
 * drawer list (include layout/nav_drawer.xml), then calls initNavDrawer().
 */
public class BasicActivity extends FragmentActivity {
    /**
     * Root of the drawer layout; laid out once more after the first layout pass.
     */
    public View layoutView;
    /**
     * These four stay null until initNavDrawer runs; drawerLayout and drawerList are also needed
     * by onExpandableItemClick to close the drawer.
     */
    DrawerLayout drawerLayout;
    ExpandableListView drawerList;
    ActivityDrawerToggle drawerToggle;
    NavigationDrawer navigationDrawer;
    /**
     * Bar title while the drawer is open.
     */
    String appTitle;
    /**
     * Bar title while the drawer is closed.
     */
    String screenTitle;

    /**
     * Sets up the navigation drawer of the content view; call after setContentView.
     */
    public void initNavDrawer() {
        // Both ids must be in the content view; with either one missing, findViewById gives null
        // and the next calls fail.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ExpandableListView) findViewById(R.id.left_drawer);
        drawerList.setAdapter(new ExpandableMenuAdapter(this));
        drawerList.setOnGroupClickListener(new ActivityGroupClickListener(this));
        drawerList.setOnChildClickListener(new ActivityChildClickListener(this));
        drawerToggle = new ActivityDrawerToggle(this, this, drawerLayout);
        // Registered as a drawer listener, the toggle follows the drawer's slide, open and close
        // events.
        drawerLayout.addDrawerListener(drawerToggle);
        navigationDrawer = new NavigationDrawer(drawerLayout, drawerList);
        // getActionBar() is null under a theme without the platform action bar, so drawer screens
        // need a theme that has one.
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);
        // The same root view is kept in layoutView and is the view whose tree observer gets the
        // layout listener.
        layoutView = drawerLayout;
        layoutView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewLayoutListener(this));
    }

    /**
     * The drawer of this screen; null until initNavDrawer() has run.
     */
    public NavigationDrawer getNavigationDrawer() {
        return navigationDrawer;
    }

    /**
     * Only the screen title is shown at once, so the bar starts in the drawer-closed state;
     * appTitle is held until the drawer opens.
     */
    public void setTitles(String appTitle, String screenTitle) {
        this.appTitle = appTitle;
        this.screenTitle = screenTitle;
        setBarTitle(screenTitle);
    }

    /**
     * Static so helper classes can read the titles; null before setTitles has run.
     */
    public static CharSequence getClosedTitle(BasicActivity activity) {
        return activity.screenTitle;
    }

    public static CharSequence getOpenedTitle(BasicActivity activity) {
        return activity.appTitle;
    }

    /**
     * Sets the title shown in the action bar.
     */
    public void setBarTitle(CharSequence title) {
        getActionBar().setTitle(title);
    }

    /**
     * A click on a drawer row (child = -1 for a group header): opens the row's screen, told apart by
     * the view id that ExpandableMenuAdapter sets. Returns true when the click was handled.
     */
    public boolean onExpandableItemClick(ExpandableListView parent, View view, int group, int child) {
        // The choice rests on the view id that the adapter gives the row, not on the group and
        // child positions, so rows can be reordered as long as the ids stay the same.
        switch (view.getId()) {
            case R.id.btnMainActivity:
                // With CLEAR_TOP, a MenuActivity already in the task is brought forward and the
                // screens above it are finished, instead of a second copy being stacked.
                startActivity(new Intent(this, MenuActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                break;
            case R.id.btnChart:
                startActivity(new Intent(this, ChartAllActivity.class));
                break;
            case R.id.btnFuelStatList:
                startActivity(new Intent(this, StatFuelActivity.class));
                break;
            case R.id.btnReminderList:
                startActivity(new Intent(this, ReminderListActivity.class));
                break;
            case R.id.btnVehiclePartList:
                startActivity(new Intent(this, VehiclePartListActivity.class));
                break;
            case R.id.btnAll_Expense:
                startActivity(new Intent(this, AllExpenseListActivity.class));
                break;
            case R.id.btnExpenseKind:
                startActivity(new Intent(this, ExpenseKindListActivity.class));
                break;
            case R.id.btnServiceKind:
                startActivity(new Intent(this, ServiceKindListActivity.class));
                break;
            case R.id.btnIncomeKind:
                startActivity(new Intent(this, IncomeKindListActivity.class));
                break;
            case R.id.btnFuelBrandList:
                startActivity(new Intent(this, FuelBrandListActivity.class));
                break;
            case R.id.btnFuelStationList:
                startActivity(new Intent(this, FuelStationListActivity.class));
                break;
            case R.id.btnPeriod:
                startActivity(new Intent(this, PeriodListActivity.class));
                break;
            case R.id.btnVehicleList:
                startActivity(new Intent(this, VehicleListActivity.class));
                break;
            case R.id.btnBuyMenu:
                startActivity(new Intent(this, InAppBillingActivity.class));
                break;
            case R.id.btnImportExportMenu:
                startActivity(new Intent(this, ImpExpMenuActivity.class));
                break;
            case R.id.btnAboutMenu:
                // About and Help show a dialog over this screen rather than start one; each has
                // its own fragment tag.
                CommonMessageDlgFragment.newInstance(R.string.messageAbout).show(getSupportFragmentManager(), "dlgAbout");
                break;
            case R.id.btnHelpMenu:
                CommonMessageDlgFragment.newInstance(R.string.messageHelp).show(getSupportFragmentManager(), "dlgHelp");
                break;
            default:
                // An id that is not handled returns false at once, leaving the drawer open.
                return false;
        }
        // Reached only after a handled click, which can only come from a drawer set up by
        // initNavDrawer, so drawerLayout is set.
        drawerLayout.closeDrawer(drawerList);
        return true;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (drawerToggle != null) {
            // Called after the state is restored, so the home indicator matches whether the drawer
            // is open.
            drawerToggle.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (drawerToggle != null) {
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle takes the home button to open or close the drawer; any other item, or a
        // screen without a drawer, goes to the default handling.
        if (drawerToggle != null && drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
