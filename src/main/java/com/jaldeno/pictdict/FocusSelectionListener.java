package com.jaldeno.pictdict;

import android.graphics.Color;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.ListView;

////////////////////////////////////////////////////////////////////////////////
// ListView focus listener - re-highlights the selected item when the ListView loses focus
final class FocusSelectionListener implements OnFocusChangeListener
{
	final Main activity;

	final ListView listView;

	FocusSelectionListener(Main activity, ListView listView)
	{
		this.activity = activity;
		this.listView = listView;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus)
	{
		// A stored word of -1 means no word is selected, so nothing is re-highlighted.
		if (!hasFocus && LanguagePrefs.instance.word != -1)
		{
			// getChildAt uses visible-child indexes, so the word is counted from the first visible
			// row; the result is null when the word row is off screen, and that case is skipped.
			activity.entryView = listView.getChildAt((int) LanguagePrefs.instance.word - listView.getFirstVisiblePosition());
			if (activity.entryView != null) activity.entryView.setBackgroundColor(Color.rgb(0xf7, 0x96, 0x21));
		}
	}
}
