package com.jaldeno.pictdict;

import android.view.View;

final class PopupOkListener implements View.OnClickListener {
	final Popup popup;

	PopupOkListener(Popup popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View view) {
		popup.recordDismissal();
		popup.scheduleReminder();
		popup.finish();
	}
}
