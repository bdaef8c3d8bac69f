// Stand-in for the support library's search query listener (SearchView.OnQueryTextListener,
// shrunk name bc): a submit, b change. It is also the platform's listener, so it can be set
// directly on a platform SearchView.
package android.support.v7.widget;

import android.widget.SearchView;

public interface bc extends SearchView.OnQueryTextListener {

    boolean a(String query);

    boolean b(String newText);

    @Override
    default boolean onQueryTextSubmit(String query) {
        return a(query);
    }

    @Override
    default boolean onQueryTextChange(String newText) {
        return b(newText);
    }
}
