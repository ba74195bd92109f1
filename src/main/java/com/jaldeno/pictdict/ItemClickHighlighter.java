/*
 * Marks the tapped row as the current word. It undoes the bold orange look of the row it
 * highlighted last, stores the new position in LanguagePrefs and saves it, styles the new row,
 * then asks the activity to refresh its entry. selectedView is the only state kept between clicks.
 */
package com.jaldeno.pictdict;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

////////////////////////////////////////////////////////////////////////////////
// Item click listener - highlights the selected item
final class ItemClickHighlighter implements OnItemClickListener
{
	final Main activity;

	private TextView selectedView;

	ItemClickHighlighter(Main activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view,
			int position, long id)
	{
		// selectedView is null until the first click, so there is nothing to restore then.
		if (selectedView != null)
		{
			// Restore old selection
			selectedView.setTypeface(Typeface.create(AppUtils.createFont(activity.getAssets(), false), Typeface.NORMAL));
			selectedView.setBackgroundColor(Color.TRANSPARENT);
		}

		activity.entryView = view;
		LanguagePrefs.instance.word = position;
		LanguagePrefs.save(activity.getSharedPreferences("preferences", Context.MODE_PRIVATE), activity.getApplicationContext());

		// Apply new selection
		selectedView = (TextView) view;
		selectedView.setTypeface(Typeface.create(AppUtils.createFont(activity.getAssets(), false), Typeface.BOLD));
		selectedView.setBackgroundColor(Color.rgb(0xF7, 0x96, 0x21));

		activity.refreshEntry();
	}	
}
