/*
 * Stores the chosen sub-topic's id in LanguagePrefs, resets the word to 0 and saves, then has the
 * activity rebuild the word list.
 */
package com.jaldeno.pictdict;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

////////////////////////////////////////////////////////////////////////////////
// Sub-topic selection listener
final class SubTopicSelectionListener implements OnItemSelectedListener 
{
	final Main activity;

	SubTopicSelectionListener(Main activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView parent, View view, int position, long id)
	{									
		LanguagePrefs.instance.subTopic = id;
		// Word 0 makes the first row the one TextListAdapter clicks when it draws the new list.
		LanguagePrefs.instance.word = 0;
		LanguagePrefs.save(activity.getSharedPreferences("preferences", Context.MODE_PRIVATE), activity.getApplicationContext());
		activity.setupWordList();
	}

	@Override
	public final void onNothingSelected(AdapterView parent)
	{
		// Do nothing.
	}
}
