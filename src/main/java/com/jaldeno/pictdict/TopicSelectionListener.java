/*
 * Stores the chosen topic's id in LanguagePrefs, resets the sub-topic and word to 0, saves, and
 * then has the activity rebuild the sub-topic spinner.
 */
package com.jaldeno.pictdict;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

////////////////////////////////////////////////////////////////////////////////
// Topic selection listener
final class TopicSelectionListener implements OnItemSelectedListener
{
	final Main activity;

	TopicSelectionListener(Main activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView parent, View view, int position, long id)
	{
		LanguagePrefs.instance.topic = id;
		// The old sub-topic and word belong to the previous topic, so both are cleared before
		// saving instead of being carried over.
		LanguagePrefs.instance.subTopic = 0;
		LanguagePrefs.instance.word = 0;
		LanguagePrefs.save(activity.getSharedPreferences("preferences", Context.MODE_PRIVATE), activity.getApplicationContext());
		activity.setupSubTopicSpinner();
	}

	@Override
	public final void onNothingSelected(AdapterView parent)
	{
		// Do nothing.
	}
}
