/*
 * Creates the grid screen's downloader object on first run and reuses it afterwards, passing it a
 * LicenseCallback bound to the grid screen.
 */
package com.jaldeno.pictdict;

final class LicenseCheckRunnable implements Runnable {
	final PDGridView gridView;

	LicenseCheckRunnable(PDGridView gridView) {
		this.gridView = gridView;
	}

	@Override
	public final void run() {
		if (gridView.downloader == null) {
			gridView.downloader = new com.b.a.a.a.i(gridView);
		}
		gridView.downloader.a(new LicenseCallback(gridView, (byte) 0));
	}
}
