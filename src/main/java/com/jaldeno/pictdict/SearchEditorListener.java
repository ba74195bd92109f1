/*
 * When the keyboard's Go action fires, searches the native dictionary for the typed text and
 * selects the returned position in the SearchView.
 */
package com.jaldeno.pictdict;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

final class SearchEditorListener implements TextView.OnEditorActionListener {
    final SearchView searchView;
	final EditText   searchText;
	
	SearchEditorListener(SearchView searchView, EditText searchText) {
	    this.searchView = searchView;
        this.searchText = searchText;
	}

	@Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_GO) {
		    SearchView.selectSearchResult(searchView, (int)PDJNIInterface.search(searchText.getText().toString()));
		}
		// Returning true marks every editor action as handled, including actions other than Go, so
		// the editor applies no default handling of its own to them.
		return true;
	}
}
