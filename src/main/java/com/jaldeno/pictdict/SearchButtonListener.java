/*
 * Hands a click to SearchView.openCPen for the owning SearchView; the clicked view itself is not
 * used.
 */
package com.jaldeno.pictdict;

import android.view.View;

final class SearchButtonListener implements View.OnClickListener {
    final SearchView searchView;
    
    SearchButtonListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void onClick(View view) {
        SearchView.openCPen(searchView);
    }
}
