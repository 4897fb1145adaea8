/*
 * Serves pager pages from two parallel lists given through setData: the fragment at each position
 * and its page title. Until setData is called, the pager sees zero pages.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quamemex.Kernel.BasicFragment;

import java.util.ArrayList;

public final class FragmentTabsAdapter extends FragmentPagerAdapter
{
  ArrayList fragments;
  ArrayList titles;

  public FragmentTabsAdapter(FragmentManager manager)
  {
    super(manager);
  }

  /**
   * Both lists are kept by reference and must be the same length, since a page's title is read at
   * the same position as its fragment.
   */
  public final void setData(ArrayList fragments, ArrayList titles)
  {
    this.fragments = fragments;
    this.titles = titles;
    notifyDataSetChanged();
  }

  @Override
  public final int getCount()
  {
    return fragments == null ? 0 : fragments.size();
  }

  @Override
  public final Fragment getItem(int position)
  {
    // Each element must be a BasicFragment, or this cast throws.
    return (BasicFragment)fragments.get(position);
  }

  @Override
  public final CharSequence getPageTitle(int position)
  {
    return (CharSequence)titles.get(position);
  }
}
