/*
 * Passes a licence check outcome to PDGridView.onLicenseChecked and logs it under the tag "PD":
 * a() and a(int) pass true and b() passes false, so the error path is treated like the allowed
 * one.
 */
package com.jaldeno.pictdict;

import android.util.Log;

final class LicenseCallback implements com.b.a.a.a.m {
	final PDGridView gridView;

	/* synthetic */LicenseCallback(PDGridView gridView, byte b) {
		this(gridView);
	}

	private LicenseCallback(PDGridView gridView) {
		this.gridView = gridView;
	}

	@Override
	public void a() {
		Log.i("PD", "allow");
		PDGridView.onLicenseChecked(gridView, true);
	}

	@Override
	public void b() {
		Log.i("PD", "dontAllow");
		PDGridView.onLicenseChecked(gridView, false);
	}

	@Override
	public void a(int i) {
		Log.i("PD", "applicationError: " + i);
		PDGridView.onLicenseChecked(gridView, true);
	}
}
