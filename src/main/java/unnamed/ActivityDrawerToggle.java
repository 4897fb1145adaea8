/*
 * Drawer toggle that, after the superclass handles an open or close, sets the activity's bar title
 * to the opened or closed title from BasicActivity and invalidates the options menu so it is
 * rebuilt for the new drawer state.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.quamemex.Kernel.BasicActivity;
import com.quamemex.MyHTC.R;

public final class ActivityDrawerToggle extends ActionBarDrawerToggle
{

    final BasicActivity activity;

    public ActivityDrawerToggle(BasicActivity activity, Activity activity1, DrawerLayout drawerlayout)
    {
        // The drawer icon and the open/close description strings come from app resources;
        // activity1 goes to the superclass, while the title and menu calls go to activity.
        super(activity1, drawerlayout, R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close);
        this.activity = activity;
    }

    @Override
    public final void onDrawerClosed(View view)
    {
        super.onDrawerClosed(view);
        activity.setBarTitle(BasicActivity.getClosedTitle(activity));
        activity.supportInvalidateOptionsMenu();
    }

    @Override
    public final void onDrawerOpened(View view)
    {
        super.onDrawerOpened(view);
        activity.setBarTitle(BasicActivity.getOpenedTitle(activity));
        activity.supportInvalidateOptionsMenu();
    }
}
