/*
 * Positive button of the rating dialog: it opens the market page for the given package name, then
 * stores that the request must not be shown again and closes the dialog.
 */
package com.jaldeno.pictdict;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Opens the app's store page and stops further rating requests.
 */
final class RateDialogPositiveListener implements DialogInterface.OnClickListener {
	final SharedPreferences.Editor editor;
	final PDGridView gridView;
	final String appName;

	RateDialogPositiveListener(SharedPreferences.Editor editor, PDGridView gridView, String appName) {
		this.editor = editor;
		this.gridView = gridView;
		this.appName = appName;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			gridView.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
		} catch (ActivityNotFoundException e) {
			// Without an app that can open the market link, the error is only printed, and the
			// flag below is still stored, so the request is not shown again.
			e.printStackTrace();
		}
		editor.putBoolean("dontshowagain", true);
		editor.commit();
		dialog.dismiss();
	}
}
