/*
 * Supplies one TextView per string for a ListView, reusing recycled TextViews, and resets every
 * returned view to the unselected look: padding, asset font, transparent background and left or
 * right gravity. When the row for the word stored in LanguagePrefs is drawn, it clicks that row
 * programmatically so the list's click listener highlights it. getItem and getItemId return fixed
 * values, so row content is reachable only through getView.
 */
package com.jaldeno.pictdict;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

////////////////////////////////////////////////////////////////////////////////
// List adapter showing each string as a text view
final class TextListAdapter extends BaseAdapter
{
	final String items[];
	final boolean rightAligned;
	final Main activity;
	final ListView listView;

	TextListAdapter(Main activity, String[] items, boolean rightAligned, ListView listView)
	{
		this.activity = activity;
		this.items = items;
		this.rightAligned = rightAligned;
		this.listView = listView;
	}

	@Override
	public final int getCount()
	{
		return items.length;
	}

	@Override
	public final Object getItem(int position)
	{
		return null;
	}

	@Override
	public final long getItemId(int position)
	{
		return 0;
	}

	@Override
	public final View getView(int position, View convertView,
	ViewGroup parent)
	{
		TextView textView = null;

		// Any other kind of recycled view is dropped and a fresh TextView is made, since the
		// setters below need a TextView.
		if (convertView != null && convertView instanceof TextView)
		{
			// We are recycling the view, reuse it
			textView = (TextView) convertView;
		}
		else
		{
			// We have a new one
			textView = new TextView(activity);
		}

		// Text, padding, font
		textView.setText(items[position]);
		textView.setPadding(5, 5, 5, 5);
		textView.setTypeface(Typeface.create(AppUtils.createFont(activity.getAssets(), false), Typeface.NORMAL));
		if(BuildVariant.edition == ProductEdition.LUX || BuildVariant.edition == ProductEdition.ITRAVL2)
			textView.setTextSize(20);

		// Not selected
		textView.setBackgroundColor(Color.TRANSPARENT);

		// Alignment
		textView.setGravity(rightAligned ? Gravity.RIGHT : Gravity.LEFT);

		// Select the stored word when its view is shown
		if (position == LanguagePrefs.instance.word)
		{
			// This runs on every getView call for that position, for example when the row scrolls
			// back into view, so the highlight returns after the reset above cleared it.
			listView.performItemClick(textView, position, position);
		}

		return textView;
	}
}
