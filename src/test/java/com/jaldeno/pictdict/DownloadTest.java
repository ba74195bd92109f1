/*
 * Robolectric tests of downloading sound packs and playing them, against a local HTTP server that
 * serves stubs/soundserver. Each test opens Settings, clicks a sound row, picks a target and
 * builds the download screen from the intent Settings started; await then polls the AsyncTask
 * while draining the main looper. The tests check the written file, progress and status text,
 * result dialogs, cleanup after failure and cancel, the refusal on read-only storage, and which
 * pack record the dictionary's flag buttons play. A shadow AudioTrack turns short writes into
 * bytes so the played audio can be compared with a record read from the pack file.
 */
package com.jaldeno.pictdict;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.AudioTrack;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The short-write shadow is registered for every test in the class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DownloadTest.ShadowShortAudioTrack.class)
public class DownloadTest {
	/** Robolectric's AudioTrack sees only bytes: hand 16-bit writes on to it as little-endian bytes. */
	@Implements(AudioTrack.class)
	public static class ShadowShortAudioTrack extends ShadowAudioTrack {
		/**
		 * Hands on 2 * size bytes and halves the byte count that comes back: 3 shorts become 6
		 * bytes, and a return of 6 becomes 3.
		 */
		@Implementation
		protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
			ByteBuffer bytes = ByteBuffer.allocate(2 * size).order(ByteOrder.LITTLE_ENDIAN);
			bytes.asShortBuffer().put(data, offset, size);
			return native_write_byte(bytes.array(), 0, 2 * size, format, blocking) / 2;
		}
	}

	/**
	 * A relative path, resolved against the directory the tests run in.
	 */
	private static final File PACKS = new File("stubs/soundserver");
	private HttpServer server;
	private AudioTrack track;
	private byte[] played;
	/**
	 * Only the latest write is kept: the track and the data of the most recent AudioTrack write.
	 */
	private final ShadowAudioTrack.OnAudioDataWrittenListener listener = (t, data, format) -> { track = t; played = data; };

	@Before
	public void setUp() throws Exception {
		LanguagePrefs.instance = new LanguagePrefs();
		RuntimeEnvironment.getApplication().getSharedPreferences("preferences", 0).edit().clear().commit();
		// Mounted storage is the default for every test; the read-only test changes it later.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Removed again in tearDown, since the listener is registered through a static method and
		// would otherwise carry into later tests.
		ShadowAudioTrack.addAudioDataListener(listener);
		// A fresh server for each test; tests that replace or stop it update the field, so
		// tearDown stops the right one or none.
		server = SoundPackServer.start(PACKS);
	}

	@After
	public void tearDown() {
		ShadowAudioTrack.removeAudioDataListener(listener);
		// The field is null when a test has already stopped the server itself.
		if (server != null) {
			server.stop(0);
		}
	}

	/** Settings' sound row, download target (0 card, 1 phone memory), then the download screen. */
	private static DownloadProgress openDownload(Intent settingsIntent, int row, int target) {
		// settingsIntent is null for a plain start, or the intent that Main started.
		Settings settings = Robolectric.buildActivity(Settings.class, settingsIntent).setup().get();
		settings.findViewById(row).performClick();
		// The clicked item index is the target index that startDownload receives.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(target);
		Intent intent = shadowOf(settings).getNextStartedActivity();
		return Robolectric.buildActivity(DownloadProgress.class, intent).setup().get();
	}

	/** Lets the task run to its end and delivers its results on the main thread (at most 10 s). */
	private static void await(AsyncTask task) throws Exception {
		// 1000 rounds of 10 ms give the 10 s limit; the looper is idled each round so progress
		// updates and onPostExecute run.
		for (int i = 0; i < 1000 && task.getStatus() != AsyncTask.Status.FINISHED; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(AsyncTask.Status.FINISHED, task.getStatus());
	}

	private static AsyncTask start(DownloadProgress screen) {
		screen.startButton.performClick();
		// Start disables itself and enables cancel at once, before the task ends.
		assertFalse(screen.startButton.isEnabled());
		assertTrue(screen.cancelButton.isEnabled());
		return screen.downloadTask;
	}

	private static int progress(DownloadProgress screen) {
		return ((ProgressBar) screen.findViewById(R.id.downloadProgressBar)).getProgress();
	}

	private static String status(DownloadProgress screen) {
		return ((TextView) screen.findViewById(R.id.downloadStatus)).getText().toString();
	}

	private static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	private static byte[] record(String pack, int id) throws Exception {
		ByteBuffer file = ByteBuffer.wrap(Files.readAllBytes(new File(PACKS, "sound/" + pack).toPath()));
		// Reads the table as RecordFileReader does with offset 0: count at byte 0, then the start
		// and length of record id at 4 + 8*id and 8 + 8*id, so record 35 has its start at byte 284
		// and its length at 288.
		int start = file.getInt(4 + 8 * id);
		return Arrays.copyOfRange(file.array(), start, start + file.getInt(8 + 8 * id));
	}

	@Test
	public void startDownloadsThePackAndTheSuccessButtonClosesTheScreen() throws Exception {
		// Row A with target 1 downloads pack 09en into phone memory.
		DownloadProgress screen = openDownload(null, R.id.settingsSoundA, 1);
		assertEquals(0, progress(screen));
		await(start(screen));

		File pack = new File(screen.getFilesDir(), "09en.snd");
		assertArrayEquals(Files.readAllBytes(new File(PACKS, "sound/09en.snd").toPath()), Files.readAllBytes(pack.toPath()));
		assertEquals(100, progress(screen));
		assertEquals("100.0%", status(screen));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(screen.getString(R.string.StrDownloadSucceed), message(dialog));
		// The success dialog's button is clicked and the looper idled, after which the screen is
		// finishing.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aRetryAfterABrokenTransferKeepsThePackWholeWhenTheServerIgnoresTheRange() throws Exception {
		// The shared server is replaced by one whose first answer sends only half the file under a
		// full-length header.
		server.stop(0);
		// An array, so the handler lambda can count requests.
		int[] requests = {0};
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", SoundPackServer.PORT), 0);
		server.createContext("/", exchange -> { // the first answer breaks off halfway; Range is ignored
			byte[] data = Files.readAllBytes(new File(PACKS, exchange.getRequestURI().getPath()).toPath());
			exchange.sendResponseHeaders(200, data.length);
			// The first request gets half the file, so the transfer breaks; later ones send
			// everything from byte 0, whatever Range asks.
			exchange.getResponseBody().write(data, 0, requests[0]++ == 0 ? data.length / 2 : data.length);
			exchange.close();
		});
		server.start();
		DownloadProgress screen = openDownload(null, R.id.settingsSoundA, 1);
		await(start(screen));

		// Exactly one retry happened, and the file matches in full, so the half written first was
		// not kept in front of the new data.
		assertEquals(2, requests[0]);
		assertArrayEquals(Files.readAllBytes(new File(PACKS, "sound/09en.snd").toPath()),
				Files.readAllBytes(new File(screen.getFilesDir(), "09en.snd").toPath()));
		assertEquals(screen.getString(R.string.StrDownloadSucceed), message(ShadowAlertDialog.getLatestAlertDialog()));
	}

	@Test
	public void failureShowsTheErrorRemovesThePackAndEnablesStart() throws Exception {
		// Row B with target 0 goes to the card; the server is stopped before the start, so the
		// connection is refused.
		DownloadProgress screen = openDownload(null, R.id.settingsSoundB, 0);
		server.stop(0);
		server = null;
		await(start(screen));

		assertEquals(screen.getString(R.string.StrDownloadFailed), message(ShadowAlertDialog.getLatestAlertDialog()));
		// The status line shows the exception text; the message argument prints the actual status
		// when the assert fails.
		assertTrue(status(screen), status(screen).startsWith("java.net.ConnectException"));
		// No partial 25ru pack is left at the target path.
		assertFalse(new File(screen.path + "25ru.snd").exists());
		assertEquals(0, progress(screen));
		assertTrue(screen.startButton.isEnabled());
		assertFalse(screen.cancelButton.isEnabled());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void cancelStopsTheDownloadDeletesThePackAndResetsTheScreen() throws Exception {
		DownloadProgress screen = openDownload(null, R.id.settingsSoundA, 0);
		AsyncTask task = start(screen);
		task.get(10, TimeUnit.SECONDS); // the file is written; its results wait on the main thread
		File pack = new File(screen.path + "09en.snd");
		assertTrue(pack.exists());

		// Cancel comes after the file is complete but before the results are delivered, so a
		// finished file must be deleted too.
		screen.cancelButton.performClick();
		await(task);
		assertFalse(pack.exists());
		assertEquals(0, progress(screen));
		// The status is cleared to empty, and no result dialog stays showing.
		assertEquals("", status(screen));
		assertTrue(screen.startButton.isEnabled());
		assertFalse(screen.cancelButton.isEnabled());
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void startIsRefusedOnReadOnlyStorage() {
		DownloadProgress screen = openDownload(null, R.id.settingsSoundA, 0);
		// Storage turns read-only only after Settings has opened the download screen, so the
		// download screen's own check is what runs.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
		screen.startButton.performClick();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(screen.getString(R.string.StrSDcard), shadowOf(dialog).getTitle().toString());
		assertEquals(screen.getString(R.string.StrSDcardReadOnly), message(dialog));
		// No task is created when the start is refused.
		assertNull(screen.downloadTask);
		assertTrue(screen.startButton.isEnabled());
	}

	@Test
	public void flagButtonsPlayTheShownWordAndOpenSettingsWithoutAPack() throws Exception {
		DownloadProgress screen = openDownload(null, R.id.settingsSoundA, 0);
		await(start(screen));
		// A new grid and dictionary screen read the prefs left after the download; tile 0 opens
		// its first word.
		PDGridView grid = Robolectric.buildActivity(PDGridView.class).setup().get();
		GridView tiles = (GridView) grid.findViewById(R.id.gridView);
		tiles.performItemClick(tiles, 0, 0);
		Main main = Robolectric.buildActivity(Main.class, shadowOf(grid).getNextStartedActivity()).setup().get();

		main.findViewById(R.id.options1).performClick();
		// The bytes that reached AudioTrack equal record 35 of the English pack.
		assertArrayEquals(record("09en.snd", 35), played);
		assertEquals(AudioTrack.PLAYSTATE_PLAYING, track.getPlayState());

		played = null;
		// Without the Russian pack, flag 2 plays nothing and opens Settings instead.
		main.findViewById(R.id.options2).performClick();
		assertNull(played);
		Intent settings = shadowOf(main).getNextStartedActivity();
		assertEquals(Settings.class.getName(), settings.getComponent().getClassName());

		// The Settings intent from the dictionary screen is reused to download the B pack into
		// phone memory; after that, flag 2 plays record 115 of that pack.
		await(start(openDownload(settings, R.id.settingsSoundB, 1)));
		main.findViewById(R.id.options2).performClick();
		assertArrayEquals(record("25ru.snd", 115), played);
		assertEquals(AudioTrack.PLAYSTATE_PLAYING, track.getPlayState());
	}
}
