/*
 * Robolectric tests of the start-up grid, PDGridView. Each test builds the activity, then reads
 * the "preferences" file and the intent the activity started to see what it did. The tests cover
 * the topic tiles, when Popup launches according to NEXT_SHOW_DATE, and a tile tap that stores
 * mTopic and opens Main.
 */
package com.jaldeno.pictdict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
	private SharedPreferences prefs;

	/**
	 * Runs before each test. The static LanguagePrefs.instance is replaced so no language state
	 * from an earlier test carries over. commit() writes at once, so the activity built next sees
	 * the emptied file.
	 */
	@Before
	public void resetPreferences() {
		LanguagePrefs.instance = new LanguagePrefs();
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE);
		prefs.edit().clear().commit();
	}

	/**
	 * Asks the adapter for a fresh tile view with nothing to reuse, so the grid needs no layout
	 * pass.
	 */
	private static String tileText(GridView grid, int position) {
		return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.text_view)).getText().toString();
	}

	@Test
	public void firstStartShowsTheTopicTilesAndSchedulesThePopup() {
		PDGridView activity = Robolectric.buildActivity(PDGridView.class).setup().get();

		GridView grid = (GridView) activity.findViewById(R.id.gridView);
		assertEquals(22, grid.getAdapter().getCount());
		assertEquals("Animals", tileText(grid, 0));
		assertEquals("Fruit and Vegetables", tileText(grid, 4));
		assertEquals("Tools", tileText(grid, 21));
		// Integer division truncates, so a date set moments earlier reads one day lower once any
		// time has passed; hence 44 or 45 are both accepted.
		long daysAhead = (prefs.getLong("NEXT_SHOW_DATE", -1) - System.currentTimeMillis()) / 86400000L;
		assertTrue(daysAhead >= 44 && daysAhead <= 45);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void popupOpensOnceItsDateHasPassedAndNeverAfterBuying() {
		prefs.edit().putLong("NEXT_SHOW_DATE", System.currentTimeMillis() - 1000).commit();
		PDGridView activity = Robolectric.buildActivity(PDGridView.class).setup().get();
		assertEquals(Popup.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// Zero is what Popup's buy button stores. With it no popup starts, although the date is
		// long past.
		prefs.edit().putLong("NEXT_SHOW_DATE", 0).commit();
		activity = Robolectric.buildActivity(PDGridView.class).setup().get();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void tappingATileOpensMainOnThatTopic() {
		PDGridView activity = Robolectric.buildActivity(PDGridView.class).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.gridView);
		grid.performItemClick(null, 1, 0);

		assertEquals(1, prefs.getLong("mTopic", -1));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Main.class.getName(), started.getComponent().getClassName());
		// Main is built from exactly the intent the grid started. Body shows it opened on tile 1's
		// topic, and its subtopic Head holds four words, from eye at index 0 to mouth at index 3.
		Main main = Robolectric.buildActivity(Main.class, started).setup().get();
		assertEquals("Body", ((Spinner) main.findViewById(R.id.topics)).getSelectedItem());
		assertEquals("Head", ((Spinner) main.findViewById(R.id.subtopics)).getSelectedItem());
		ListView words = (ListView) main.findViewById(R.id.list);
		assertEquals(4, words.getAdapter().getCount());
		assertEquals("eye", ((TextView) words.getAdapter().getView(0, null, words)).getText().toString());
		assertEquals("mouth", ((TextView) words.getAdapter().getView(3, null, words)).getText().toString());
	}
}
