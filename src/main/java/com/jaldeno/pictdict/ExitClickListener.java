/*
 * Dialog button handler that finishes the grid screen; unlike the clear-and-exit handler, it
 * leaves the retry dialog field as it is.
 */
package com.jaldeno.pictdict;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
	final PDGridView gridView;

	ExitClickListener(PDGridView gridView) {
		this.gridView = gridView;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		gridView.finish();
	}
}
