/*
 * Opens the menu activity's navigation drawer and records in preferences that it has been opened.
 */
package unnamed;

import com.quamemex.AUT.MenuActivity;

public final class MenuNavDrawerOpener implements Runnable {

    final MenuActivity activity;

    public MenuNavDrawerOpener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            // If the drawer or the preferences are null, the catch calls onDrawerUnavailable
            // instead, and the flag is not saved.
            activity.getNavigationDrawer().open();
            activity.prefsEditor = activity.prefs.edit();
            activity.prefsEditor.putBoolean("OpenNavDrawler", true);
            // commit writes synchronously before run returns.
            activity.prefsEditor.commit();
        }catch (NullPointerException e) {
            MenuActivity.onDrawerUnavailable(activity);
        }
    }

}
