/*
 * View click handler that asks the dictionary screen to start a search, as the search key would.
 */
package com.jaldeno.pictdict;

import android.view.View;

final class OpenSearchClickListener implements View.OnClickListener {
	final Main activity;

	OpenSearchClickListener(Main activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.onSearchRequested();
	}
}
