package com.quamemex.Kernel;

import unnamed.SpinnerItemSelectListener;

/**
 * Base of the screens with spinners (SpinnerController sends their choices here) and error
 * messages.
 */
public class AUT_BasicActivity extends BasicActivity implements SpinnerItemSelectListener {

    @Override
    public void onItemSelected(int viewId, Long id) {
        onSpinnerValue(viewId, id);
    }

    /**
     * A spinner (view id) has a new value.
     */
    public void onSpinnerValue(int viewId, Long value) {
    }

    /**
     * Sets up the bar and the navigation drawer; call after setContentView.
     */
    public void initHeader() {
        initNavDrawer();
    }

    public void setHeader(String appTitle, String screenTitle) {
        setTitles(appTitle, screenTitle);
    }

    /**
     * The current vehicle has changed.
     */
    public void onVehicleChanged() {
    }

    public void showErrorDialog(int resId) {
        CommonMessageDlgFragment.newInstance(resId).show(getSupportFragmentManager(), "dlgError");
    }
}
