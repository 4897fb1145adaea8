/*
 * Text watcher on a search field that passes each change, as it happens, to SearchView.a together
 * with the watched SearchView; the before and after callbacks do nothing.
 */
package unnamed;

import android.support.v7.widget.SearchView;
import android.text.Editable;
import android.text.TextWatcher;

public final class SearchTextWatcher implements TextWatcher
{

    final SearchView searchView;

    public SearchTextWatcher(SearchView searchview)
    {
        searchView = searchview;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        SearchView.a(searchView, charsequence);
    }
}
