/*
 * Routes a click on a search suggestion row to the stored SearchView, passing the row position to
 * SearchView.a.
 */
package unnamed;

import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.AdapterView;

public final class SearchSuggestionClickListener implements AdapterView.OnItemClickListener {

    final SearchView view;

    public SearchSuggestionClickListener(SearchView view) {
        this.view = view;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The parameter named view shadows the field, so this.view selects the stored SearchView.
        SearchView.a(this.view, position);
    }

}
