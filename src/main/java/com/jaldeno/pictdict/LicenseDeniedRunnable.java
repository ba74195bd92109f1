/*
 * Runnable form of showing the grid screen's licence dialog, so that step can be handed to code
 * that runs tasks.
 */
package com.jaldeno.pictdict;

final class LicenseDeniedRunnable implements Runnable {
	final PDGridView gridView;

	LicenseDeniedRunnable(PDGridView gridView) {
		this.gridView = gridView;
	}

	@Override
	public final void run() {
		PDGridView.showLicenseDialog(gridView);
	}
}
