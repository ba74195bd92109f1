/*
 * Dialog button handler that drops the grid screen's stored retry dialog reference and then
 * finishes the grid screen.
 */
package com.jaldeno.pictdict;

import android.content.DialogInterface;

final class ClearAndExitClickListener implements DialogInterface.OnClickListener {
	final PDGridView gridView;

	ClearAndExitClickListener(PDGridView gridView) {
		this.gridView = gridView;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		gridView.retryDialog = null;
		gridView.finish();
	}
}
