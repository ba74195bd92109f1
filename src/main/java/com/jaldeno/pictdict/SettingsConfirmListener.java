/*
 * On confirmation, deletes the entry's audio files under path and then refreshes the Settings
 * views 500 ms later through a DelayedRefreshRunnable.
 */
package com.jaldeno.pictdict;

import android.content.DialogInterface;
import android.os.Handler;

final class SettingsConfirmListener implements DialogInterface.OnClickListener {
	final Settings settings;
    final String path;
    final LanguageEntry item;
    
    SettingsConfirmListener(Settings settings, String path, LanguageEntry item) {
        this.settings = settings;
        this.path     = path;
        this.item     = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppUtils.deleteAudioFiles(path, item);

        // new Handler() binds to the calling thread's looper, which for a dialog click is the main
        // thread, so setupViews runs there.
        new Handler().postDelayed(new DelayedRefreshRunnable(this), 500);
    }
}
