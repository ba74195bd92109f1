/*
 * Dialog button handler that finishes the download activity, whichever button was pressed.
 */
package com.jaldeno.pictdict;

import android.content.DialogInterface;

final class FinishDialogListener implements DialogInterface.OnClickListener {
	final DownloadProgress activity;

	FinishDialogListener(DownloadProgress activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
