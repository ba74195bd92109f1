/*
 * Passes the tapped row's position straight to SearchView.selectSearchResult, so list positions
 * must equal the native entry indices that SearchResultAdapter shows.
 */
package com.jaldeno.pictdict;

import android.view.View;
import android.widget.AdapterView;

final class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchView searchView;
	
    SearchItemClickListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
	    SearchView.selectSearchResult(searchView, position);
	}
}
