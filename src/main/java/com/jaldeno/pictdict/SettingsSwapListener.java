/*
 * Swaps the two languages in LanguagePrefs, saves them at once, then rebuilds the Settings views
 * and updates the widgets so both show the new order.
 */
package com.jaldeno.pictdict;

import android.view.View;

final class SettingsSwapListener implements View.OnClickListener {
    final Settings settings;
    
    SettingsSwapListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(View view) {
        LanguagePrefs.instance.swapLanguages();

        LanguagePrefs.save(settings.getSharedPreferences("preferences", android.content.Context.MODE_PRIVATE), settings.getApplicationContext());
        
        settings.setupViews();
        settings.updateWidgets();
    }
}
