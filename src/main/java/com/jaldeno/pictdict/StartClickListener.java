package com.jaldeno.pictdict;

import android.app.AlertDialog;
import android.os.Environment;
import android.view.View;

/**
 * The start button of the download screen.
 */
final class StartClickListener implements View.OnClickListener {
	final DownloadProgress activity;
	
	StartClickListener(DownloadProgress activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// The download is refused while external storage is mounted read-only, because files cannot
		// be written.
		if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(Environment.getExternalStorageState())) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(activity.getString(R.string.StrSDcard));
			builder.setMessage(activity.getString(R.string.StrSDcardReadOnly));
			builder.setPositiveButton(activity.getString(android.R.string.ok), null);
			builder.show();
		} else {
			// Clears the previous error before starting the download.
			activity.failureMessage = null;
			// Start is disabled before the download begins, so a second tap cannot start another
			// download.
			activity.startButton.setEnabled(false);
			activity.cancelButton.setEnabled(true);
			DownloadProgress.startDownload(activity);
		}
	}
}
