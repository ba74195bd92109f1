/*
 * Posted by CPenSearchCallback with the split results. On the handler's thread it puts the first
 * result into the search field and selects all of it, so the next typing replaces it; the callback
 * posts only when results has at least one element.
 */
package com.jaldeno.pictdict;

import android.widget.EditText;

final class SetSearchTextRunnable implements Runnable {
    final CPenSearchCallback listener;
    final String[] results;
    
    SetSearchTextRunnable(CPenSearchCallback listener, String[] results) {
        this.listener = listener;
        this.results   = results;
    }
    
    @Override
    public final void run() {
        EditText searchText = (EditText)listener.searchView.findViewById(R.id.search_dialog_text);
        
        if (searchText != null) {
            searchText.setText(results[0]);
            searchText.selectAll();
        }
    }
}
