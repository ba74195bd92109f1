/*
 * Retry button handler that starts a new licence check on a fresh thread on each press, so the
 * check does not run on the thread that handles the click.
 */
package com.jaldeno.pictdict;

import android.content.DialogInterface;

final class RetryCheckClickListener implements DialogInterface.OnClickListener {
	final PDGridView gridView;

	RetryCheckClickListener(PDGridView gridView) {
		this.gridView = gridView;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		new Thread(new LicenseCheckRunnable(gridView)).start();
	}
}
