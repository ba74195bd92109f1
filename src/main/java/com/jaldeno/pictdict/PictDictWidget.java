/*
 * Home-screen widget provider that schedules repeating broadcasts to UpdateWidgetBroadcast and
 * draws the widget. onUpdate loads the language preferences, then sets or cancels the repeating
 * alarm according to the widget interval. It starts UpdateWidgetService with the IDs of every
 * instance of this provider and binds the reload button of the edition's layout to the same
 * broadcast. onDisabled cancels that alarm.
 */
package com.jaldeno.pictdict;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

public class PictDictWidget extends AppWidgetProvider {

	/**
	 * Held per instance; a provider instance created for onDisabled builds it anew, so that the
	 * cancel there matches the alarm.
	 */
	private PendingIntent pendingIntent = null;
	
	@Override
	public void onDisabled(Context context) {
		// PendingIntent matching compares the target and the request code (0 here), not the flags,
		// so this still finds the alarm that onUpdate created with FLAG_CANCEL_CURRENT.
		AlarmManager mgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		mgr.cancel(PendingIntent.getBroadcast(context.getApplicationContext(), 0,
				new Intent(context.getApplicationContext(), UpdateWidgetBroadcast.class), PendingIntent.FLAG_UPDATE_CURRENT));
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		Intent broadCastIntent = new Intent(context.getApplicationContext(), UpdateWidgetBroadcast.class);
		if(null == pendingIntent) {
			// FLAG_CANCEL_CURRENT replaces any earlier broadcast intent with the same target and
			// request code.
			pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 0,
					broadCastIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		}
		
		String PREFS_NAME = "preferences";
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
        // Must run before LanguagePrefs.instance is read below.
        LanguagePrefs.load(prefs, context);

		
		AlarmManager mgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		// The preference counts minutes: 30 gives 30 * 60 * 1000 = 1,800,000 ms.
		int update_time_ms = (int)LanguagePrefs.instance.widget * 60 * 1000;
		// Zero turns the alarm off. Either way the old alarm is cancelled first, so no more than
		// one repeating alarm is left.
		if(0 != update_time_ms) {
			mgr.cancel(pendingIntent);
			
			// The first broadcast comes one interval from now; RTC does not wake a sleeping
			// device.
			long startTime = System.currentTimeMillis() + update_time_ms;
            mgr.setRepeating(AlarmManager.RTC, startTime, update_time_ms, pendingIntent);
		} else {
			mgr.cancel(pendingIntent);
		}
		
		ComponentName appWidget = new ComponentName(context, PictDictWidget.class);
		int[] appWidgetIDs = appWidgetManager.getAppWidgetIds(appWidget);
		
		// The service receives the IDs of all instances of this provider, not only the
		// appWidgetIds passed in.
		Intent intent = new Intent(context.getApplicationContext(), UpdateWidgetService.class);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIDs);
		context.startService(intent);
		
		final int N = appWidgetIds.length;
        for (int i=0; i<N; i++) {
            Intent intent2 = new Intent(context, UpdateWidgetBroadcast.class);
            // The reload button sends the same broadcast that the alarm sends.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT);

            RemoteViews appWidgetView = null;
        	// The layout depends on the build edition.
        	if (ProductEdition.LUX == BuildVariant.edition) {
        		appWidgetView = new RemoteViews(context.getPackageName(), R.layout.widget_layout_horizontal);
        	} else if (ProductEdition.ITRAVL2 == BuildVariant.edition) {
        		appWidgetView = new RemoteViews(context.getPackageName(), R.layout.widget_layout_interface);
        	} else {
        		appWidgetView = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
        	}
			appWidgetView.setOnClickPendingIntent(R.id.widgetReloadButton, pendingIntent);
			appWidgetManager.updateAppWidget(appWidgetIds, appWidgetView);
        }
	}
}
