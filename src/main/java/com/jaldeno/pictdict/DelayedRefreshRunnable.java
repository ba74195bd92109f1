/*
 * When run, rebuilds the Settings views, reaching Settings through the SettingsConfirmListener
 * that posted it after deleting audio files.
 */
package com.jaldeno.pictdict;

final class DelayedRefreshRunnable implements Runnable {
    final SettingsConfirmListener parent;
    
    DelayedRefreshRunnable(SettingsConfirmListener parent) {
        this.parent = parent;
    }
    
    @Override
    public final void run() {
        parent.settings.setupViews();
    }
}
