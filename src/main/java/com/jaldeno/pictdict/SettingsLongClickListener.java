/*
 * On a long click, asks Settings to confirm deletion for the entry, labelled with labelA or labelB
 * according to isA, and passes the language item's code. Returning false reports the long click as
 * unhandled, so the view's other long-click handling may still run.
 */
package com.jaldeno.pictdict;

import android.view.View;

final class SettingsLongClickListener implements View.OnLongClickListener {
    final Settings settings;
    final boolean  isA;
    final String   labelA;
    final String   labelB;
    final LanguageEntry  item;
    final LanguageItem language;
    
    SettingsLongClickListener(Settings settings, boolean isA, String labelA, String labelB, LanguageEntry item,
        LanguageItem language) {
        this.settings = settings;
        this.isA      = isA;
        this.labelA   = labelA;
        this.labelB   = labelB;
        this.item     = item;
        this.language = language;
    }

    @Override
    public final boolean onLongClick(View view) {
        settings.confirmDeletion(isA ? labelA : labelB, item, language.code);
        return false;
    }
}
