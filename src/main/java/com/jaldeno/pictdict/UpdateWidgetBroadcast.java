package com.jaldeno.pictdict;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the widget's refresh alarm and reload button and has every placed widget refilled.
 */
public class UpdateWidgetBroadcast extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// The ids are looked up on every broadcast, so widgets placed later are included.
		int[] ids = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, PictDictWidget.class));
		Intent service = new Intent(context.getApplicationContext(), UpdateWidgetService.class);
		service.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
		// The refill runs in the service rather than in the receiver.
		context.startService(service);
	}
}
