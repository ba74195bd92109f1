// Stand-in for the pen scanner's service interface (a device app that can't be had here): only the
// members that the app calls.
package com.pen.service;

import android.os.RemoteException;

public interface DroidService {
	void registerCallback(DroidServiceCallback callback) throws RemoteException;

	void unregisterCallback(DroidServiceCallback callback) throws RemoteException;

	void setPages(String[] pages) throws RemoteException;
}
