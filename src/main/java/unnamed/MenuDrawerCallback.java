/*
 * Drawer listener that resumes the menu activity's startup by calling continueStartup when the
 * drawer action fires.
 */
package unnamed;

import com.quamemex.AUT.MenuActivity;

public final class MenuDrawerCallback implements DrawerListener {

    final MenuActivity activity;

    public MenuDrawerCallback(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDrawerAction() {
        activity.continueStartup();
    }

}
