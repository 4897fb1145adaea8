/*
 * Builds the expense-kind chooser outside the app's own screens. Two kinds are written straight to
 * the database, and the fragment is placed into a bare FragmentActivity's content view. The host
 * is then taken through a full stop and restart. The list must then still hold exactly the two
 * kinds, so whatever the fragment does on stop and restart has to leave both rows in place.
 */
package com.quamemex.AUT;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.quamemex.MyHTC.R;
import com.quamemex.application.AppGTT;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.ExpenseKind;

/** The expense-kind chooser fragment in the container of its host screen. */
@RunWith(RobolectricTestRunner.class)
public class ChooseListFragmentTest {

  @Test
  public void theKindsAreListedInTheHostsContainerAgainAfterAStop() {
    // No app screen is launched in this test, so the database is opened here before the kinds are
    // saved through it.
    AppGTT.getDatabaseManager().open();
    for (String caption : new String[] {"Car wash", "Parking"}) {
      ExpenseKind kind = new ExpenseKind();
      kind.caption = caption;
      ExpenseKind.save(AppGTT.getDatabaseManager().database, kind);
    }
    ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
    ChooseListFragment fragment = new ChooseListFragment();
    // commitNow attaches the fragment at once, so its view exists before the lifecycle steps run.
    host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    host.pause().stop().restart().start().resume();

    ListView list = (ListView) fragment.getView().findViewById(R.id.lvMain);
    assertEquals(2, list.getCount());
  }
}
