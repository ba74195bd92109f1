/*
 * Robolectric tests of word search, reached from the grid through a tile tap and Main's search
 * menu item. Main's controller is kept so it can be cycled later. Tests type into the field, press
 * GO or tap a result, then read back the topic, subtopic and word stored in preferences. The last
 * test hands a fake pen binder to CPenServiceConnection.
 */
package com.jaldeno.pictdict;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;
import android.view.inputmethod.EditorInfo;
import android.widget.*;

import com.pen.service.DroidService;
import com.pen.service.DroidServiceCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	private SharedPreferences prefs;
	private ActivityController<Main> main;
	private SearchView search;
	private EditText text;
	private ListView results;

	@Before
	public void openSearchFromMain() {
		LanguagePrefs.instance = new LanguagePrefs();
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE);
		prefs.edit().clear().commit();
		PDGridView grid = Robolectric.buildActivity(PDGridView.class).setup().get();
		((GridView) grid.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
		main = Robolectric.buildActivity(Main.class, shadowOf(grid).getNextStartedActivity()).setup();
		shadowOf(main.get()).clickMenuItem(R.id.menu_search);
		search = Robolectric.buildActivity(SearchView.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
		text = (EditText) search.findViewById(R.id.editText1);
		results = (ListView) search.findViewById(R.id.listView1);
	}

	/**
	 * Idling the main looper runs the work the text change posted, so the list selection is
	 * settled before the caller asserts.
	 */
	private void type(String s) {
		text.setText(s);
		ShadowLooper.idleMainLooper();
	}

	private void assertStoredPath(int topic, int subTopic, int word) {
		assertEquals(topic, prefs.getLong("mTopic", -1));
		assertEquals(subTopic, prefs.getLong("mSubTopic", -1));
		assertEquals(word, prefs.getLong("mWord", -1));
	}

	@Test
	public void typingMovesToTheFirstMatchAndGoShowsThatWordInMain() {
		// The dictionary shadow's search returns the first key that starts with the typed text,
		// ignoring case; for te that is entry 125.
		type("te");
		assertEquals(125, results.getSelectedItemPosition());
		text.onEditorAction(EditorInfo.IME_ACTION_GO);
		assertTrue(search.isFinishing());
		assertStoredPath(3, 1, 2);

		// Stopping and restarting Main mimics returning to it from search, after which it shows
		// the stored path.
		main.pause().stop().restart().start().resume();
		ShadowLooper.idleMainLooper();
		Main m = main.get();
		assertEquals("Food", ((Spinner) m.findViewById(R.id.topics)).getSelectedItem());
		assertEquals("Drinks", ((Spinner) m.findViewById(R.id.subtopics)).getSelectedItem());
		assertEquals(2, ((ListView) m.findViewById(R.id.list)).getSelectedItemPosition());
		assertEquals("чай", ((TextView) m.findViewById(R.id.labelA)).getText().toString());
	}

	@Test
	public void tappingAResultStoresItsPath() {
		results.performItemClick(null, 51, 0);
		assertTrue(search.isFinishing());
		assertStoredPath(6, 1, 3);
	}

	@Test
	public void emptyOrUnmatchedTextSelectsNothing() {
		type("te");
		// q matches no key, so the selection stays at 125. Neither GO, with unmatched or with
		// empty text, closes search or changes the stored zeros.
		type("q");
		assertEquals(125, results.getSelectedItemPosition());
		text.onEditorAction(EditorInfo.IME_ACTION_GO);
		type("");
		text.onEditorAction(EditorInfo.IME_ACTION_GO);
		assertFalse(search.isFinishing());
		assertStoredPath(0, 0, 0);
	}

	@Test
	public void thePenServiceGetsTheLanguageSetBeforeItBound() {
		List<String> pages = new ArrayList<>();
		// search set the language while no pen service was bound; the service binds now
		new CPenServiceConnection().onServiceConnected(null, new PenBinder(pages));

		// Exactly one page is expected: the CPen value of language A's eLang, turned into text by
		// the empty-string concatenation.
		assertEquals(Arrays.asList("" + eLang.fromInt((int) LanguagePrefs.instance.langA).CPen), pages);
	}

	/**
	 * It is both a Binder and a DroidService, so it passes as the binder yet acts as the pen
	 * service; it only records the pages it is given.
	 */
	private static final class PenBinder extends Binder implements DroidService {
		private final List<String> pages;

		PenBinder(List<String> pages) {
			this.pages = pages;
		}

		public void registerCallback(DroidServiceCallback callback) {}

		public void unregisterCallback(DroidServiceCallback callback) {}

		public void setPages(String[] pages) {
			this.pages.addAll(Arrays.asList(pages));
		}
	}
}
