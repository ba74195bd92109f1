/*
 * Click handler that calls Main.requestSound with its activity and option 0.
 */
package com.jaldeno.pictdict;

import android.view.View;

final class FirstOptionListener implements View.OnClickListener {
	final Main activity;

	FirstOptionListener(Main activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Main.requestSound(activity, 0);
	}
}
