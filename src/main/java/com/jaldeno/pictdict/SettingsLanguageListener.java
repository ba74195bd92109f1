/*
 * Asks Settings to choose the first or second language, according to isPrimary, passing the pair
 * read from LanguagePrefs at the moment of the click.
 */
package com.jaldeno.pictdict;

import android.view.View;

final class SettingsLanguageListener implements View.OnClickListener {
    final Settings settings;
    final boolean isPrimary;

    SettingsLanguageListener(Settings settings, boolean isPrimary) {
        this.settings  = settings;
        this.isPrimary = isPrimary;
    }

    @Override
    public final void onClick(View view) {
        settings.chooseLanguage(isPrimary, LanguagePrefs.instance.langA, LanguagePrefs.instance.langB);
    }
}
