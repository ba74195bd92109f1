package com.jaldeno.pictdict;

import android.view.View;

final class SettingsSaveListener implements View.OnClickListener {
    final Settings settings;
    final boolean isPrimary;

    SettingsSaveListener(Settings settings, boolean isPrimary) {
        this.settings  = settings;
        this.isPrimary = isPrimary;
    }

    @Override
    public final void onClick(View view) {
        settings.applyLanguagePair(isPrimary, LanguagePrefs.instance.langA, LanguagePrefs.instance.langB);
    }
}
