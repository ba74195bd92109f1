/*
 * Reacts to the up, down, page-up and page-down keys by clearing the highlight on the activity's
 * current entry view, making the key's view the new entry view and calling Main.onWordSelected;
 * other keys pass through untouched.
 */
package com.jaldeno.pictdict;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;

////////////////////////////////////////////////////////////////////////////////
// Navigates through word list with key buttons
final class KeyNavigationListener implements OnKeyListener
{
	final Main activity;

	KeyNavigationListener(Main activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_DPAD_DOWN:
			case KeyEvent.KEYCODE_DPAD_UP:
			case KeyEvent.KEYCODE_PAGE_DOWN:
			case KeyEvent.KEYCODE_PAGE_UP:
				if (activity.entryView != null) activity.entryView.setBackgroundColor(Color.TRANSPARENT);
				activity.entryView = v;
				Main.onWordSelected(activity);
		}

		// Returning false leaves the key unconsumed, so the view's default key handling still
		// runs.
		return false;
	}
}
