/*
 * Calls SearchView.d with the wrapped search view each time the view tree reports a global layout
 * pass.
 */
package unnamed;

import android.support.v7.widget.SearchView;
import android.view.ViewTreeObserver;

/**
 * Слушатель глобальной разметки для SearchView.
 */
public final class SearchViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SearchView searchView;

    public SearchViewLayoutListener(SearchView sv) {
        searchView = sv;
    }

    @Override
    public final void onGlobalLayout() {
        SearchView.d(searchView);
    }
}
