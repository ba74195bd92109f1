package com.jaldeno.pictdict;

import android.app.AlertDialog;
import android.os.Environment;
import android.view.View;

final class RetryClickListener2 implements View.OnClickListener {
	final DownloadProgress activity;
	
	RetryClickListener2(DownloadProgress activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// The retry is refused while external storage is mounted read-only, because files cannot
		// be written.
		if ("mounted_ro".equals(Environment.getExternalStorageState())) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(activity.getString(2131034130));
			builder.setMessage(activity.getString(2131034132));
			// 17039370 is the platform id passed as the positive button label.
			builder.setPositiveButton(activity.getString(17039370), null);
			builder.show();
		} else {
			// Clears the previous error before restarting the download.
			activity.failureMessage = null;
			activity.startButton.setEnabled(false);
			activity.cancelButton.setEnabled(true);
			DownloadProgress.startDownload(activity);
		}
	}
}
