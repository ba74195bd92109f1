/*
 * Calls finish on the Popup when the view is clicked, and does nothing else.
 */
package com.jaldeno.pictdict;

import android.view.View;

final class PopupCloseListener implements View.OnClickListener {
	final Popup popup;

	PopupCloseListener(Popup popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View view) {
		popup.finish();
	}
}
