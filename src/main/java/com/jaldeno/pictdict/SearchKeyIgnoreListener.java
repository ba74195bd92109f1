package com.jaldeno.pictdict;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Swallows the search key, so that it can't open the dictionary past the key dialog.
 */
final class SearchKeyIgnoreListener implements DialogInterface.OnKeyListener {
	final PDGridView gridView;

	SearchKeyIgnoreListener(PDGridView gridView) {
		this.gridView = gridView;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_SEARCH;
	}
}
