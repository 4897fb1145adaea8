/*
 * Passes focus changes on to the object from SearchView.c, when it is not null, giving it the
 * search view instead of the view whose focus changed.
 */
package unnamed;

import android.support.v7.widget.SearchView;
import android.view.View;

public final class SearchViewFocusListener
  implements View.OnFocusChangeListener
{
  final SearchView searchView;

  public SearchViewFocusListener(SearchView searchView)
  {
    this.searchView = searchView;
  }

  @Override
  public final void onFocusChange(View view, boolean hasFocus)
  {
    if (SearchView.c(this.searchView) != null)
      SearchView.c(this.searchView).onFocusChange(this.searchView, hasFocus);
  }
}
