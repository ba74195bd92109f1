/*
 * Posted by CPenSearchCallback. On the handler's thread it reads the search field and, if the
 * field holds text, selects the native search result for that text in the SearchView.
 */
package com.jaldeno.pictdict;

import android.widget.EditText;

final class SearchTextRunnable implements Runnable {
    final CPenSearchCallback listener;
    
    SearchTextRunnable(CPenSearchCallback listener) { 
        this.listener = listener;
    }
    
    @Override
    public final void run() {
        EditText searchText = (EditText)listener.searchView.findViewById(R.id.search_dialog_text);
        
        // findViewById returns null when the current layout has no such field, and then nothing
        // happens.
        if (searchText != null) {
            String text = searchText.getText().toString();
            
            if (text.length() != 0) {
                SearchView.selectSearchResult(listener.searchView, (int)PDJNIInterface.search(text));
            }
        }
    }
}
