/*
 * Hides the soft keyboard, using the search field's window token, as soon as the result list
 * leaves the idle state; onScroll does nothing.
 */
package com.jaldeno.pictdict;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;

final class SearchScrollListener implements AbsListView.OnScrollListener {
	final SearchView searchView;
	final EditText   searchText;
	
	SearchScrollListener(SearchView searchView, EditText searchText) {
	    this.searchView = searchView;
        this.searchText = searchText;
	}

	@Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

	@Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// Both touch scrolling and flinging trigger the hide, so it can run more than once in one
		// gesture.
		if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			InputMethodManager imm = (InputMethodManager)searchView.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
		}			
	}
}
