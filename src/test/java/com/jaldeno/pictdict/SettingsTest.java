/*
 * Robolectric tests of the Settings screen, opened through the grid and Main's settings button.
 * They check the language and swap buttons against the stored mLangA and mLangB. They check the
 * widget spinners against mWidget, mWTransparent and the widget alarm. They check the sound-pack
 * rows: the size and download intent for a missing pack, the messages for an unusable memory card,
 * where an installed pack is reported, and how a long press deletes it.
 */
package com.jaldeno.pictdict;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private Application app;
	private SharedPreferences prefs;
	/**
	 * Kept after openSettings so a test can pause and resume Main and see whether it picked up the
	 * changed settings.
	 */
	private ActivityController<Main> main;

	@Before
	public void resetPreferences() {
		LanguagePrefs.instance = new LanguagePrefs();
		app = RuntimeEnvironment.getApplication();
		prefs = app.getSharedPreferences("preferences", Context.MODE_PRIVATE);
		prefs.edit().clear().commit();
	}

	/** From the grid, a tile, then Main's settings button. */
	private Settings openSettings() {
		PDGridView grid = Robolectric.buildActivity(PDGridView.class).setup().get();
		((GridView) grid.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
		main = Robolectric.buildActivity(Main.class, shadowOf(grid).getNextStartedActivity()).setup();
		main.get().findViewById(R.id.settings).performClick();
		return Robolectric.buildActivity(Settings.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
	}

	private static String text(Settings s, int id) {
		return ((TextView) s.findViewById(id)).getText().toString();
	}

	/**
	 * Returns whatever dialog was shown most recently, so if the click opened none, an earlier
	 * dialog or null comes back.
	 */
	private static AlertDialog clickForDialog(Settings s, int id) {
		s.findViewById(id).performClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void languageButtonsOfferInstalledLanguagesByNameAndStoreTheChoice() {
		Settings s = openSettings();
		assertEquals("English", text(s, R.id.settingsLangA));
		assertEquals("Russian", text(s, R.id.settingsLangB));

		AlertDialog dialog = clickForDialog(s, R.id.settingsLangA);
		assertArrayEquals(new CharSequence[] {"English", "German", "Russian"}, shadowOf(dialog).getItems());
		shadowOf(dialog).clickOnItem(1);
		shadowOf(clickForDialog(s, R.id.settingsLangB)).clickOnItem(0);

		// Picking German for A (item 1) and English for B (item 0) stores 7 and 9.
		assertEquals(7, prefs.getLong("mLangA", -1));
		assertEquals(9, prefs.getLong("mLangB", -1));
		assertEquals("German", text(s, R.id.settingsLangA));
		assertEquals("English", text(s, R.id.settingsLangB));
		// After pause and resume, Main's selected topic, the first one, reads in German, the new
		// language A.
		main.pause().resume();
		assertEquals("Tiere", ((Spinner) main.get().findViewById(R.id.topics)).getSelectedItem());
	}

	@Test
	public void swapButtonSwapsTheLanguages() {
		Settings s = openSettings();
		s.findViewById(R.id.settingsSwap).performClick();

		assertEquals("Russian", text(s, R.id.settingsLangA));
		assertEquals("English", text(s, R.id.settingsLangB));
		// Swapping from English and Russian stores Russian's 25 as A and English's 9 as B.
		assertEquals(25, prefs.getLong("mLangA", -1));
		assertEquals(9, prefs.getLong("mLangB", -1));
	}

	@Test
	public void widgetSpinnersStoreTheirValuesShowThemAgainAndUpdateTheWidget() {
		// A widget is created first, so the changes below have a widget to update.
		shadowOf(AppWidgetManager.getInstance(app)).createWidget(PictDictWidget.class, R.layout.widget_layout);
		Settings s = openSettings();
		Spinner update = (Spinner) s.findViewById(R.id.settingsWidgetUpdate);
		assertEquals("15 minutes", update.getSelectedItem());
		long[] minutes = {15, 30, 60, 360, 720, 0};
		// The loop runs from the last position down because a spinner reports a selection only
		// when its position changes. Starting at 0, the already selected 15 minutes, would store
		// nothing. Position 5 stores 0.
		for (int i = 5; i >= 0; i--) {
			update.setSelection(i);
			ShadowLooper.idleMainLooper();
			assertEquals(minutes[i], prefs.getLong("mWidget", -1));
		}
		// Position 2 (60 minutes) is set without idling; the idle after the background change
		// delivers both selections.
		update.setSelection(2);
		Spinner background = (Spinner) s.findViewById(R.id.settingsWidgetBackground);
		assertEquals("Solid", background.getSelectedItem());
		background.setSelection(1);
		ShadowLooper.idleMainLooper();
		assertEquals(1, prefs.getLong("mWTransparent", -1));
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// The 60 minutes become an alarm interval of 3,600,000 ms.
		assertEquals(60 * 60000L, shadowOf(alarms).peekNextScheduledAlarm().getIntervalMs());

		// A fresh LanguagePrefs and a Settings built without an intent must read the values back
		// from preferences alone.
		LanguagePrefs.instance = new LanguagePrefs();
		s = Robolectric.buildActivity(Settings.class).setup().get();
		assertEquals("1 hour", ((Spinner) s.findViewById(R.id.settingsWidgetUpdate)).getSelectedItem());
		assertEquals("Transparent", ((Spinner) s.findViewById(R.id.settingsWidgetBackground)).getSelectedItem());
		((Spinner) s.findViewById(R.id.settingsWidgetBackground)).setSelection(0);
		ShadowLooper.idleMainLooper();
		assertEquals(0, prefs.getLong("mWTransparent", -1));
	}

	@Test
	public void rowWithoutPackShowsItsSizeAndDownloadsToTheChosenPlace() {
		Settings s = openSettings();
		// With no pack file present, the row offers the download and gives its size.
		assertEquals("Sound - English\nSound pack not installed (1 MB). Tap to download.", text(s, R.id.settingsSoundA));

		AlertDialog dialog = clickForDialog(s, R.id.settingsSoundA);
		assertArrayEquals(new CharSequence[] {"Memory card", "Phone memory"}, shadowOf(dialog).getItems());
		// Item 1 picks phone memory: the path is the app's files folder plus a separator, and the
		// id is language A's 9.
		shadowOf(dialog).clickOnItem(1);
		Intent started = shadowOf(s).getNextStartedActivity();
		assertEquals(DownloadProgress.class.getName(), started.getComponent().getClassName());
		assertEquals("http://127.0.0.1:8765/", started.getStringExtra("url"));
		assertEquals(s.getFilesDir() + File.separator, started.getStringExtra("path"));
		assertEquals(9, started.getIntExtra("id", -1));

		// The card must read as mounted before item 0 can target it. The path is then
		// AppUtils.getStoragePath plus a separator, and the id is language B's 25.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(clickForDialog(s, R.id.settingsSoundB)).clickOnItem(0);
		started = shadowOf(s).getNextStartedActivity();
		assertEquals(AppUtils.getStoragePath(s) + File.separator, started.getStringExtra("path"));
		assertEquals(25, started.getIntExtra("id", -1));
	}

	@Test
	public void unusableCardIsReportedInsteadOfDownloading() {
		Settings s = openSettings();
		// A read-only card and a removed card each give a message dialog, and no download activity
		// is queued.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
		shadowOf(clickForDialog(s, R.id.settingsSoundA)).clickOnItem(0);
		assertEquals("The memory card is read-only.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		shadowOf(clickForDialog(s, R.id.settingsSoundA)).clickOnItem(0);
		assertEquals("Insert a memory card to download sound packs.",
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertNull(shadowOf(s).getNextStartedActivity());
	}

	@Test
	public void rowsTellWhereThePackIsAndLongPressDeletesOnlyThatPackAfterConfirmation() throws Exception {
		// One pack is placed in each location, named with the ids 09 and 25 of the two languages,
		// so the two rows should report different locations.
		File phone = new File(app.getFilesDir(), "09en.snd");
		File card = new File(AppUtils.getStoragePath(app), "25ru.snd");
		for (File f : new File[] {phone, card}) {
			// mkdirs runs first because the storage folder need not exist yet, and Files.copy
			// fails when the parent is missing.
			f.getParentFile().mkdirs();
			Files.copy(new File("stubs/soundserver/sound/" + f.getName()).toPath(), f.toPath());
		}
		Settings s = openSettings();
		assertEquals("Sound - English\nSound pack installed: Phone memory", text(s, R.id.settingsSoundA));
		assertEquals("Sound - Russian\nSound pack installed: Memory card", text(s, R.id.settingsSoundB));

		s.findViewById(R.id.settingsSoundB).performLongClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete the sound pack for Russian?", shadowOf(confirm).getMessage());
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(card.exists());

		s.findViewById(R.id.settingsSoundB).performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// Advancing the clock by 500 ms lets tasks posted with a delay run before the file and the
		// row text are checked.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertFalse(card.exists());
		// Only the Russian pack on the card is gone; the English pack in phone memory stays.
		assertTrue(phone.exists());
		assertEquals("Sound - Russian\nSound pack not installed (1 MB). Tap to download.", text(s, R.id.settingsSoundB));
	}
}
