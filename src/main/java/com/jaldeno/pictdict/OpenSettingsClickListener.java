/*
 * View click handler that opens the settings screen from the dictionary screen; Settings reloads
 * the stored preferences each time it resumes.
 */
package com.jaldeno.pictdict;

import android.content.Intent;
import android.view.View;

final class OpenSettingsClickListener implements View.OnClickListener {
	final Main activity;

	OpenSettingsClickListener(Main activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.startActivity(new Intent(activity, Settings.class));
	}
}
