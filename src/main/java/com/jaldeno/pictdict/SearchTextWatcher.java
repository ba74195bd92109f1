/*
 * Runs a native search after every edit of the search field and scrolls the result list to the
 * matching position; a result of -1 means no match and leaves the list where it is. The before and
 * during hooks do nothing.
 */
package com.jaldeno.pictdict;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

final class SearchTextWatcher implements TextWatcher {
    final SearchView searchView;
	final EditText   searchText;
	final ListView   resultList;
	
	SearchTextWatcher(SearchView searchView, EditText searchText, ListView resultList) {
	    this.searchView = searchView;
        this.searchText = searchText;
        this.resultList = resultList;
	}

    @Override
    public final void afterTextChanged(Editable editable) {
        int index = (int) PDJNIInterface.search(searchText.getText().toString());
        if (-1 != index) {
            // Only moves the list with setSelection; unlike the Go action and the pen callback, it
            // does not call selectSearchResult.
            resultList.setSelection(index);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int before, int count) {
        
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        
    }
}
