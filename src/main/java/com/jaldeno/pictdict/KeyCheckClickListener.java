/*
 * Confirm handler of the key dialog: it checks the typed key through the native interface,
 * enabling the grid screen on a match and showing the key dialog again otherwise.
 */
package com.jaldeno.pictdict;

import android.content.DialogInterface;
import android.widget.EditText;

final class KeyCheckClickListener implements DialogInterface.OnClickListener {
	final PDGridView gridView;
	final EditText keyText;

	KeyCheckClickListener(PDGridView gridView, EditText keyText) {
		this.gridView = gridView;
		this.keyText = keyText;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// A wrong key asks for the key again.
		gridView.retryDialog = null;
		// The text is read when the button is pressed, so it holds whatever the user typed into
		// the dialog's field.
		if (PDJNIInterface.checkKey(keyText.getText().toString())) {
			gridView.markAcknowledgedAndEnable();
		} else {
			gridView.showKeyDialog();
		}
	}
}
