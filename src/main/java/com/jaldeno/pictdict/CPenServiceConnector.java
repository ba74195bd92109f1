/*
 * Holds the pen service state in static fields shared with CPenServiceConnection. setCallback and
 * setLanguage store their value, and they forward it at once only while cpenService is set.
 * unbindCPenService unregisters the callback while connected and clears it in either case.
 */
package com.jaldeno.pictdict;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.RemoteException;

import com.pen.service.DroidService;
import com.pen.service.DroidServiceCallback;

public final class CPenServiceConnector
{
	static DroidServiceCallback callback;

	static DroidService cpenService = null;
	private static ServiceConnection connection = new CPenServiceConnection();

	static eLang currentLanguage;

	public static final Uri marketUri = Uri.parse("market://details?id=com.ctech.cpenservice");

	public static void bindCPenService(Context context) {
		Intent intent = new Intent("com.ctech.cpenservice.ICPenDroidService");
		// BIND_AUTO_CREATE starts the service if needed; cpenService stays null until
		// CPenServiceConnection is called back.
		context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
	}

	public static void setCallback(DroidServiceCallback c) {
		callback = c;
		if (cpenService != null) {
			try {
				cpenService.registerCallback(callback);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	public static void setLanguage(eLang newLanguage) {
		// Remembered while disconnected too, so that the connection replays it on bind.
		if (newLanguage != null) {
			currentLanguage = newLanguage;
		}
		if ((cpenService != null) && (newLanguage != null)) {
			try {
				// Sends a one-element page list holding the language's CPen number, e.g. {"15"}
				// for English.
				String[] pages = {"" + currentLanguage.CPen};
				cpenService.setPages(pages);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static boolean isConnected() {
		return cpenService != null;
	}

	public static void unbindCPenService() {
		if (cpenService != null) {
			try {
				cpenService.unregisterCallback(callback);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		callback = null;
	}
}
