/*
 * On click, calls Popup.stopShowing and then Popup.openWebsite for the popup, and finishes it only
 * after both have run.
 */
package com.jaldeno.pictdict;

import android.view.View;

final class PopupOkListener implements View.OnClickListener {
	final Popup popup;

	PopupOkListener(Popup popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View view) {
		Popup.stopShowing(popup);
		Popup.openWebsite(popup);
		popup.finish();
	}
}
