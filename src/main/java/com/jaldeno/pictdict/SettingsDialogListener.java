/*
 * Starts a download for the entry chosen in a dialog, passing true to startDownload when which is
 * 0 and false for any other value, and then dismisses the dialog.
 */
package com.jaldeno.pictdict;

import android.content.DialogInterface;

final class SettingsDialogListener implements DialogInterface.OnClickListener {
    final LanguageEntry  item;
    final Settings settings;
    
    SettingsDialogListener(Settings settings, LanguageEntry item) {
        this.settings = settings;
        this.item     = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        settings.startDownload(item, which == 0);
        dialog.dismiss();
    }
}
