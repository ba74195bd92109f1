/*
 * Robolectric tests of the home-screen widget and of the Popup activity. Widget tests create a
 * PictDictWidget through the shadow widget manager. They then run by hand each UpdateWidgetService
 * start caused by the provider, a reload click or the alarm. Finally they check the alarm, the
 * shown word against the dictionary, and the background. Popup tests make the grid launch Popup by
 * storing a past NEXT_SHOW_DATE, then check what the buy and close buttons store, start and
 * finish.
 */
package com.jaldeno.pictdict;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetPopupTest {
	private static final long DAY = 86400000L;
	private Application app;
	private SharedPreferences prefs;
	private ShadowAppWidgetManager widgets;
	private AlarmManager alarms;

	@Before
	public void reset() {
		LanguagePrefs.instance = new LanguagePrefs();
		app = RuntimeEnvironment.getApplication();
		prefs = app.getSharedPreferences("preferences", Context.MODE_PRIVATE);
		prefs.edit().clear().commit();
		widgets = shadowOf(AppWidgetManager.getInstance(app));
		widgets.setAlwaysRecreateViewsDuringUpdate(true); // a real host replaces the views on each update
		alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
	}

	/** Places a widget as the launcher does and runs the service its provider starts. */
	private int placeWidget() {
		// Creating the widget runs the provider's update, which is expected to have started
		// UpdateWidgetService.
		int id = widgets.createWidget(PictDictWidget.class, R.layout.widget_layout);
		runUpdateService(id);
		return id;
	}

	/**
	 * Takes the oldest started service intent and checks that it targets UpdateWidgetService for
	 * exactly this widget id. It then creates the service and delivers that intent with flags 0
	 * and start id 1, since Robolectric records service starts but does not run them.
	 */
	private void runUpdateService(int id) {
		Intent started = shadowOf(app).getNextStartedService();
		assertNotNull("no refresh started", started);
		assertEquals(UpdateWidgetService.class.getName(), started.getComponent().getClassName());
		assertArrayEquals(new int[] {id}, started.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS));
		Robolectric.buildService(UpdateWidgetService.class, started).create().startCommand(0, 1);
	}

	/** Checks the widget shows a word's English label, its Russian label and its picture. */
	private static void assertShowsAWord(View widget) {
		String source = ((TextView) widget.findViewById(R.id.text_source)).getText().toString();
		String target = ((TextView) widget.findViewById(R.id.text_target)).getText().toString();
		// Finds the first word whose English (language A) label equals the shown text, then
		// compares its Russian label and picture. If labels repeat, only the first match is
		// checked.
		for (int t = 0; t < PDJNIInterface.getTopic().length; t++)
			for (int s = 0; s < PDJNIInterface.getSubTopic(t).length; s++)
				for (int w = 0; w < PDJNIInterface.getWords(t, s).length; w++)
					if (source.equals(PDJNIInterface.GetSrcLabel(t, s, w))) {
						assertEquals(PDJNIInterface.GetTrgLabel(t, s, w), target);
						BitmapDrawable picture = (BitmapDrawable) ((ImageView) widget.findViewById(R.id.widget_word_image)).getDrawable();
						assertTrue(picture.getBitmap().sameAs(PDJNIInterface.getImage(t, s, w)));
						return;
					}
		fail("no English word " + source);
	}

	private static int background(View widget) {
		// Throws ClassCastException if the background is not a plain ColorDrawable.
		return ((ColorDrawable) widget.findViewById(R.id.widget_view).getBackground()).getColor();
	}

	@Test
	public void placingAWidgetSchedulesTheAlarmAndShowsAWordOnBlack() {
		// 30 minutes should become a repeat interval of 1,800,000 ms.
		prefs.edit().putLong("mWidget", 30).commit();
		View widget = widgets.getViewFor(placeWidget());

		ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
		assertEquals(30 * 60000L, alarm.getIntervalMs());
		assertEquals(UpdateWidgetBroadcast.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		assertShowsAWord(widget);
		// 0xFF000000 is opaque black; the transparent setting gives 0 in the next test.
		assertEquals(0xFF000000, background(widget));
	}

	@Test
	public void neverAndTransparentGiveNoAlarmAndNoBackground() {
		// mWidget 0 means no timed refresh, so no alarm is set.
		prefs.edit().putLong("mWidget", 0).putLong("mWTransparent", 1).commit();
		View widget = widgets.getViewFor(placeWidget());

		assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
		assertShowsAWord(widget);
		assertEquals(0, background(widget));
	}

	private void clickReload(int id) {
		// Clicking fires the pending intent the reload button carries; idling delivers the
		// resulting broadcast.
		widgets.getViewFor(id).findViewById(R.id.widgetReloadButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void alarmAndReloadButtonRefreshTheWidget() throws Exception {
		// Created without placeWidget, so the service start from creation stays queued next to the
		// one from the reload click. The two runUpdateService calls consume both.
		int id = widgets.createWidget(PictDictWidget.class, R.layout.widget_layout);
		clickReload(id); // the provider's button
		runUpdateService(id);
		runUpdateService(id);

		// Sending the alarm's PendingIntent does what the alarm would, and idling delivers that
		// broadcast.
		shadowOf(alarms).peekNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		runUpdateService(id);

		// Views are recreated on each update, so this click hits the button as the service set it
		// up, not as the provider did.
		clickReload(id); // the button as the service left it
		runUpdateService(id);
		assertShowsAWord(widgets.getViewFor(id));
	}

	@Test
	public void removingTheLastWidgetCancelsTheAlarm() {
		placeWidget();
		assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
		// The disabled broadcast is sent straight to the provider, as a host does when the last
		// widget goes.
		app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED)
				.setComponent(new ComponentName(app, PictDictWidget.class)));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
	}

	private Popup openPopup() {
		// A date one day past makes the grid start Popup. Afterwards the date must lie 44 to 45
		// days ahead.
		prefs.edit().putLong("NEXT_SHOW_DATE", System.currentTimeMillis() - DAY).commit();
		PDGridView grid = Robolectric.buildActivity(PDGridView.class).setup().get();
		Popup popup = Robolectric.buildActivity(Popup.class, shadowOf(grid).getNextStartedActivity()).setup().get();
		long days = (prefs.getLong("NEXT_SHOW_DATE", 0) - System.currentTimeMillis()) / DAY;
		assertTrue(days >= 44 && days <= 45);
		return popup;
	}

	@Test
	public void buyButtonStopsTheShowingsAndOpensTheVendorsSite() {
		Popup popup = openPopup();
		popup.findViewById(R.id.buy_button).performClick();

		// 0 keeps later grid starts from opening the popup, as LauncherTest checks.
		assertEquals(0, prefs.getLong("NEXT_SHOW_DATE", -1));
		Intent site = shadowOf(popup).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://www.vendor.example", site.getDataString());
		assertTrue(popup.isFinishing());
	}

	@Test
	public void closeButtonOnlyClosesThePopup() {
		Popup popup = openPopup();
		long date = prefs.getLong("NEXT_SHOW_DATE", 0);
		popup.findViewById(R.id.quit_button).performClick();

		// Closing leaves the next date as it was when the popup opened.
		assertEquals(date, prefs.getLong("NEXT_SHOW_DATE", 0));
		assertNull(shadowOf(popup).getNextStartedActivity());
		assertTrue(popup.isFinishing());
	}

	@Test
	public void popupButtonsAreSeeThroughOverTheirWords() {
		Popup popup = openPopup();
		int[][] buttons = {{R.id.buy_button, R.string.buy_button}, {R.id.quit_button, R.string.quit_button}};
		for (int[] b : buttons) {
			ImageButton button = (ImageButton) popup.findViewById(b[0]);
			// Alpha 0 and no background make the image button invisible, so the TextView that is
			// its parent's first child shows through.
			assertEquals(0, button.getImageAlpha());
			assertNull(button.getBackground());
			TextView under = (TextView) ((ViewGroup) button.getParent()).getChildAt(0);
			assertEquals(popup.getString(b[1]), under.getText().toString());
		}
	}
}
