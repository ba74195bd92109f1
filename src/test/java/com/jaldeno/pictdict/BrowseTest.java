/*
 * Robolectric tests of browsing the dictionary. Each test starts from cleared shared preferences
 * and a fresh LanguagePrefs, opens the topic grid, taps a tile and builds the dictionary screen
 * from the intent the grid started. The tests check the shown entry and stored position, D-pad and
 * language-swap keys, menu item visibility and targets, and the hand-off of a word to an external
 * translate activity.
 */
package com.jaldeno.pictdict;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
	private SharedPreferences prefs;

	@Before
	public void reset() {
		// LanguagePrefs.instance is static, so it is replaced before each test; otherwise one
		// test's topic or languages would carry into the next.
		LanguagePrefs.instance = new LanguagePrefs();
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE);
		// commit clears the store synchronously, before any activity reads it.
		prefs.edit().clear().commit();
	}

	private Main openMain() {
		// setup runs create, start and resume, so the grid is fully built before its tile is
		// clicked.
		PDGridView grid = Robolectric.buildActivity(PDGridView.class).setup().get();
		((GridView) grid.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
		// Robolectric only records started activities, so the recorded intent is used to build
		// Main.
		return Robolectric.buildActivity(Main.class, shadowOf(grid).getNextStartedActivity()).setup().get();
	}

	private static String text(Main main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private static boolean shown(Main main, int id) {
		return main.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private static String word(ListView list, int position) {
		// The adapter's view is built directly, so this works even for rows that are not laid out.
		return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
	}

	private static String started(Activity activity) {
		// Each call takes one recorded start off the queue, so consecutive calls read the starts
		// in order.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void choosingTopicSubtopicAndWordShowsItsEntry() {
		Main main = openMain();
		((Spinner) main.findViewById(R.id.topics)).setSelection(1);
		// Spinner selection callbacks are posted, so the looper is idled before the next spinner
		// is read.
		ShadowLooper.idleMainLooper();
		Spinner subtopics = (Spinner) main.findViewById(R.id.subtopics);
		assertEquals("Head", subtopics.getSelectedItem());
		subtopics.setSelection(1);
		ShadowLooper.idleMainLooper();
		ListView list = (ListView) main.findViewById(R.id.list);
		assertEquals("finger", word(list, 2));
		list.performItemClick(list.getChildAt(2), 2, 0);

		assertEquals("палец", text(main, R.id.labelA));
		assertEquals("мн. пальцы", text(main, R.id.labelB));
		// The -1 default makes a missing key fail rather than pass as 0.
		assertEquals(1, prefs.getLong("mTopic", -1));
		assertEquals(1, prefs.getLong("mSubTopic", -1));
		assertEquals(2, prefs.getLong("mWord", -1));
	}

	@Test
	public void entryHidesEmptyExtendedLabelAndComment() {
		Main main = openMain();
		// Tile 0 opens topic 0, subtopic 0 and word 0, which is the dog entry in this data.
		assertEquals("собака", text(main, R.id.labelA));
		assertEquals("мн. собаки", text(main, R.id.labelB));
		assertEquals("A loyal pet that barks and guards the house.", text(main, R.id.comment));
		assertNotNull(((ImageView) main.findViewById(R.id.image)).getDrawable());
		ListView list = (ListView) main.findViewById(R.id.list);
		list.performItemClick(list.getChildAt(2), 2, 0);
		assertEquals("кролик", text(main, R.id.labelA));
		// An empty extended label and an empty comment are hidden rather than shown blank.
		assertFalse(shown(main, R.id.labelB));
		assertFalse(shown(main, R.id.comment));
	}

	@Test
	public void dpadMovesTheSelectionAndShowsTheWord() {
		Main main = openMain();
		ListView list = (ListView) main.findViewById(R.id.list);
		// The list needs focus for the D-pad keys to move its selection.
		list.requestFocus();
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
		assertEquals(1, list.getSelectedItemPosition());
		assertEquals("кошка", text(main, R.id.labelA));
		assertEquals(1, prefs.getLong("mWord", -1));
	}

	@Test
	public void key78SwapsTheLanguages() {
		Main main = openMain();
		// Code 78 is sent as a down and up pair; the asserts expect it to swap languages A and B.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, 78));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, 78));
		// After the swap the stored A and B are 25 and 9, and the list, topic and label show the
		// other language.
		assertEquals(25, prefs.getLong("mLangA", -1));
		assertEquals(9, prefs.getLong("mLangB", -1));
		assertEquals("собака", word((ListView) main.findViewById(R.id.list), 0));
		assertEquals("Животные", ((Spinner) main.findViewById(R.id.topics)).getSelectedItem());
		assertEquals("dog", text(main, R.id.labelA));
	}

	private static Menu preparedMenu(Main main) {
		// Preparing the menu again makes item visibility follow the activities installed at that
		// moment.
		main.invalidateOptionsMenu();
		ShadowLooper.idleMainLooper();
		return shadowOf(main).getOptionsMenu();
	}

	@Test
	public void menuOpensSearchAndSettingsAndHidesUnhandledExchange() {
		Main main = openMain();
		Menu menu = preparedMenu(main);
		assertTrue(menu.findItem(R.id.menu_search).isVisible());
		// With no app answering the exchange actions, translate and explain stay hidden.
		assertFalse(menu.findItem(R.id.menu_translate).isVisible());
		assertFalse(menu.findItem(R.id.menu_explain).isVisible());
		shadowOf(main).clickMenuItem(R.id.menu_search);
		assertEquals(SearchView.class.getName(), started(main));
		shadowOf(main).clickMenuItem(R.id.menu_settings);
		assertEquals(Settings.class.getName(), started(main));
	}

	@Test
	public void translateStartsTheHandlerWithTheWordsLabel() {
		Main main = openMain();
		ComponentName handler = new ComponentName("com.jaldeno.exchange", "com.jaldeno.exchange.Translate");
		IntentFilter filter = new IntentFilter("com.jaldeno.exchange.TRANSLATE.EN");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		// The shadow package manager gets an activity with a matching filter, so the translate
		// intent resolves.
		shadowOf(main.getPackageManager()).addActivityIfNotPresent(handler);
		shadowOf(main.getPackageManager()).addIntentFilterForActivity(handler, filter);
		Menu menu = preparedMenu(main);
		assertTrue(menu.findItem(R.id.menu_translate).isVisible());
		assertFalse(menu.findItem(R.id.menu_explain).isVisible());
		shadowOf(main).clickMenuItem(R.id.menu_translate);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals("com.jaldeno.exchange.TRANSLATE.EN", intent.getAction());
		// The word goes out under the TEXT extra in English, matching the .EN action.
		assertEquals("dog", intent.getStringExtra("TEXT"));
	}

	@Test
	public void translateWithoutAHandlerSaysLanguageNotSupported() {
		Main main = openMain();
		// checkActivities makes starting an unresolvable intent throw, as on a device, so the
		// no-handler branch runs.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		shadowOf(main).clickMenuItem(R.id.menu_translate);
		assertEquals("Language not supported", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void gridMenuOpensMainAndSearchAndSettings() {
		PDGridView grid = Robolectric.buildActivity(PDGridView.class).setup().get();
		// Both the store and the in-memory prefs get topic 3, so a reset to 0 by search can be
		// seen.
		prefs.edit().putLong("mTopic", 3).commit();
		LanguagePrefs.instance.topic = 3;
		shadowOf(grid).clickMenuItem(R.id.menu_search);
		assertEquals(SearchView.class.getName(), started(grid));
		// Search from the grid starts two screens, search first and then the dictionary, and
		// stores topic 0.
		assertEquals(Main.class.getName(), started(grid));
		assertEquals(0, prefs.getLong("mTopic", -1));
		shadowOf(grid).clickMenuItem(R.id.menu_settings);
		assertEquals(Settings.class.getName(), started(grid));
	}

	@Test
	public void gridMenuDoesNothingBeforeTheGridIsReady() {
		// Only create runs, so the grid is not set up, and both menu clicks must start nothing.
		PDGridView grid = Robolectric.buildActivity(PDGridView.class).create().get();
		shadowOf(grid).clickMenuItem(R.id.menu_search);
		shadowOf(grid).clickMenuItem(R.id.menu_settings);
		assertNull(shadowOf(grid).getNextStartedActivity());
	}
}
