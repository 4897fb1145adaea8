/*
 * Compares the clicked view with the values returned by five static SearchView calls on the
 * wrapped search view, in order. The first match calls the paired static SearchView method; any
 * other click is ignored.
 */
package unnamed;

import android.support.v7.widget.SearchView;
import android.view.View;

public final class SearchViewClickListener implements View.OnClickListener {
  final SearchView view;

  public SearchViewClickListener(SearchView view) {
    this.view = view;
  }

  @Override
  public void onClick(View view) {
    if (view == SearchView.e(this.view)) {
      SearchView.f(this.view);
    } else if (view == SearchView.g(this.view)) {
      SearchView.h(this.view);
    } else if (view == SearchView.i(this.view)) {
      SearchView.j(this.view);
    } else if (view == SearchView.k(this.view)) {
      SearchView.l(this.view);
    } else if (view == SearchView.m(this.view)) {
      SearchView.n(this.view);
    }
  }

}
