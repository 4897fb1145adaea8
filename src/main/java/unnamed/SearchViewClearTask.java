/*
 * Runnable that, if SearchView.b returns a SearchSuggestionAdapter for the held view, changes that
 * adapter's cursor to null.
 */
package unnamed;

import android.support.v7.widget.SearchView;

public final class SearchViewClearTask implements Runnable {
	final SearchView sv;

	public SearchViewClearTask(SearchView sv) {
		this.sv = sv;
	}

	@Override
	public final void run() {
		if (SearchView.b(sv) != null && SearchView.b(sv) instanceof SearchSuggestionAdapter)
			SearchView.b(sv).changeCursor(null);
	}
}
