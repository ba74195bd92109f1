/*
 * Dialog button handler that, when an editor was given, stores dontshowagain as true and commits
 * synchronously, then dismisses the dialog either way.
 */
package com.jaldeno.pictdict;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class DontShowAgainListener implements DialogInterface.OnClickListener {
	final SharedPreferences.Editor editor;

	DontShowAgainListener(SharedPreferences.Editor editor) {
		this.editor = editor;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (editor != null) {
			editor.putBoolean("dontshowagain", true);
			editor.commit();
		}
		dialog.dismiss();
	}
}
