/*
 * Runnable wrapper that calls runDeferredAction on the menu activity it holds when it is run.
 */
package unnamed;

import com.quamemex.AUT.MenuActivity;

public final class MenuDeferredRunnable implements Runnable {

    final MenuActivity activity;

    public MenuDeferredRunnable(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.runDeferredAction();
    }

}
