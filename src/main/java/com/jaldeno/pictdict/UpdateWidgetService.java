package com.jaldeno.pictdict;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

/**
 * Fills the given widgets with a random word of the dictionary.
 */
public class UpdateWidgetService extends Service {
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent or an empty id list updates nothing, but the service still stops.
		int[] ids = intent == null ? null : intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
		if (ids != null && ids.length != 0) {
			int layout = R.layout.widget_layout;
			// The LUX and ITRAVL2 editions use their own layouts, and every other edition uses the
			// default.
			if (ProductEdition.LUX == BuildVariant.edition) {
				layout = R.layout.widget_layout_horizontal;
			} else if (ProductEdition.ITRAVL2 == BuildVariant.edition) {
				layout = R.layout.widget_layout_interface;
			}
			RemoteViews views = new RemoteViews(getPackageName(), layout);
			new WordWidget(this).updateRemoteViews(views);
			// A full update replaces the provider's views, so the reload button's intent is set again.
			views.setOnClickPendingIntent(R.id.widgetReloadButton, PendingIntent.getBroadcast(this, 0,
					new Intent(this, UpdateWidgetBroadcast.class), PendingIntent.FLAG_UPDATE_CURRENT));
			AppWidgetManager.getInstance(this).updateAppWidget(ids, views);
		}
		// stopSelf with the startId stops only if no newer start has arrived, so a later request
		// is not cut off.
		stopSelf(startId);
		// The service is not restarted if killed; the next broadcast starts it again.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
