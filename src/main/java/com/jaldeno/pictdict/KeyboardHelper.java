/*
 * Sends a private command to the input method bound to one edit text, carrying an integer command
 * and a locale string in a bundle under the action name "locale".
 */
package com.jaldeno.pictdict;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Tells the LUX device's keyboard which language the search text is typed in.
 */
final class KeyboardHelper {
	final Activity activity;
	final EditText editText;

	KeyboardHelper(Activity activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	/**
	 * Nothing comes back from the input method; the call ends once the command is handed to the
	 * input method manager.
	 */
	final void sendLocaleCommand(int command, String locale) {
		Bundle data = new Bundle();
		data.putInt("command", command);
		data.putString("locale", locale);
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.sendAppPrivateCommand(editText, "locale", data);
	}
}
