// Stand-in for the licence checker, whose licence server can't be had here: every check is
// refused.
package com.b.a.a.a;

import android.content.Context;

public final class i {
	public i(Context context) {
	}

	// Checks the licence; the stand-in's server always refuses.
	public final void a(m callback) {
		callback.b();
	}

	// Releases the checker.
	public final void a() {
	}
}
