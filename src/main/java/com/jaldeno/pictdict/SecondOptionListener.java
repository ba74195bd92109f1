/*
 * Click handler that calls Main.requestSound with its activity and option 1.
 */
package com.jaldeno.pictdict;

import android.view.View;

final class SecondOptionListener implements View.OnClickListener {
	final Main activity;

	SecondOptionListener(Main activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Main.requestSound(activity, 1);
	}
}
