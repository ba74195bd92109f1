/*
 * Handles the cancel button: re-enables start, disables cancel, cancels any running task with
 * interruption, records the platform cancel text as failureMessage, drops the task and calls
 * DownloadProgress.resetDownloadedBytes.
 */
package com.jaldeno.pictdict;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final DownloadProgress activity;
	
	CancelClickListener(DownloadProgress activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.startButton.setEnabled(true);
		activity.cancelButton.setEnabled(false);
		if (activity.downloadTask != null) {
			activity.downloadTask.cancel(true);
		}
		activity.failureMessage = activity.getString(android.R.string.cancel);
		activity.downloadTask = null;
		DownloadProgress.resetDownloadedBytes(activity);
	}
}
