/*
 * Opens the Settings dialog for the LanguageEntry fixed at construction, so each row needs its own
 * listener instance.
 */
package com.jaldeno.pictdict;

import android.view.View;

final class SettingsItemClickListener implements View.OnClickListener {
    final Settings settings;
    final LanguageEntry item;
    
    SettingsItemClickListener(Settings settings, LanguageEntry item) {
        this.settings = settings;
        this.item     = item;
    }

    @Override
    public final void onClick(View view) {
        settings.showItemDialog(item);
    }
}
