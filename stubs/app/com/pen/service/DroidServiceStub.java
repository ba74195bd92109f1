// Stand-in for the pen scanner service's binder stub: a binder that is itself the service is
// handed back as it is; any other binder gives no service.
package com.pen.service;

import android.os.IBinder;

public final class DroidServiceStub {
	public static DroidService asInterface(IBinder binder) {
		// Unlike a generated AIDL stub, which wraps a remote binder in a proxy.
		return binder instanceof DroidService ? (DroidService) binder : null;
	}
}
