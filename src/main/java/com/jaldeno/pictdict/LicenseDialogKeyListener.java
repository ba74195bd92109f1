package com.jaldeno.pictdict;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Swallows the search key, so that it can't open the dictionary past the licence dialog.
 */
final class LicenseDialogKeyListener implements DialogInterface.OnKeyListener {
	final PDGridView gridView;

	LicenseDialogKeyListener(PDGridView gridView) {
		this.gridView = gridView;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Returning false leaves back and every other key to the dialog's default handling.
		return keyCode == KeyEvent.KEYCODE_SEARCH;
	}
}
