/*
 * Relays AdapterView item selections to a SearchView: each selected position is passed with the
 * held view to the static SearchView.b, and clearing the selection does nothing.
 */
package unnamed;

import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.AdapterView;

public final class SearchViewItemSelectedListener
  implements AdapterView.OnItemSelectedListener
{
  final SearchView searchView;
  
  public SearchViewItemSelectedListener(SearchView searchView)
  {
    this.searchView = searchView;
  }
  
  @Override
  public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
  {
    SearchView.b(this.searchView, position);
  }
  
  @Override
  public final void onNothingSelected(AdapterView<?> parent) {}
}
