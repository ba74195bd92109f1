package com.jaldeno.pictdict;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the dictionary at the tapped topic tile.
 */
final class GridItemClickListener implements AdapterView.OnItemClickListener {
	final PDGridView gridView;

	GridItemClickListener(PDGridView gridView) {
		this.gridView = gridView;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tile's position is the topic; the dictionary opens on its first subtopic and word.
		LanguagePrefs.instance.topic = position;
		LanguagePrefs.instance.subTopic = 0;
		LanguagePrefs.instance.word = 0;
		// The choice is saved before Main starts, so it is already in the preferences when Main
		// opens.
		LanguagePrefs.save(gridView.getSharedPreferences("preferences", 0), gridView.getApplicationContext());
		gridView.startActivity(new Intent(gridView, Main.class));
	}
}
