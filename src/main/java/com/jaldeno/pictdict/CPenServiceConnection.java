/*
 * Handles bind events for the pen service: on connect it stores the interface in
 * CPenServiceConnector and replays any remembered callback and language through the connector's
 * setters, which now forward them; on disconnect it clears the interface.
 */
package com.jaldeno.pictdict;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.pen.service.DroidServiceStub;

final class CPenServiceConnection implements ServiceConnection {
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		CPenServiceConnector.cpenService = DroidServiceStub.asInterface(service);
		if (CPenServiceConnector.callback != null) {
			CPenServiceConnector.setCallback(CPenServiceConnector.callback);
		}
		if (CPenServiceConnector.currentLanguage != null) {
			CPenServiceConnector.setLanguage(CPenServiceConnector.currentLanguage);
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		CPenServiceConnector.cpenService = null;
	}
}
