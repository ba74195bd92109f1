/*
 * Supplies spinner views for a string array using the framework's simple spinner item, and sets
 * the given typeface and left or right gravity on both the closed selection and each drop-down
 * row.
 */
package com.jaldeno.pictdict;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

final class AlignedSpinnerAdapter extends ArrayAdapter {
	final Typeface typeface;
	
	final boolean rightAligned;

	final Main main;

	 AlignedSpinnerAdapter(Main main, Context context, String[] items, Typeface typeface, boolean rightAligned) {
		super(context, android.R.layout.simple_spinner_item, items);
		this.main = main;
		this.typeface = typeface;
		this.rightAligned = rightAligned;
	}

	@Override
	public final View getDropDownView(int position, View convertView, ViewGroup parent) {
		// Builds the row from super.getView, the closed-state layout, and then adds five pixels of
		// padding on every side, which is the only difference from getView.
		TextView view = (TextView)super.getView(position, convertView, parent);
		view.setTypeface(typeface);
		view.setPadding(5, 5, 5, 5);
		view.setGravity(rightAligned ? Gravity.RIGHT : Gravity.LEFT);
		return view;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView)super.getView(position, convertView, parent);
		view.setTypeface(typeface);
		view.setGravity(rightAligned ? Gravity.RIGHT : Gravity.LEFT);
		return view;
	}
}
