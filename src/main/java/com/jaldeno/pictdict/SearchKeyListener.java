/*
 * Toggles the soft keyboard when the explorer key is released in the search view and consumes that
 * key; other keys and key-down events are left unhandled.
 */
package com.jaldeno.pictdict;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class SearchKeyListener implements View.OnKeyListener {
	final SearchView searchView;
	
	SearchKeyListener(SearchView searchView) {
	    this.searchView = searchView;
	}

	@Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
		// Acting only on ACTION_UP gives one toggle per key press instead of one each for down and
		// up.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_EXPLORER:
				InputMethodManager imm = (InputMethodManager)searchView.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
				return true;
			default:
				break;
			}
		}
		return false;
	}
}
