/*
 * Applies a language picked from a dialog list. The chosen item's eLang value becomes the first or
 * second language, the preferences are saved, and the Settings screen and its widgets are
 * refreshed.
 */
package com.jaldeno.pictdict;

import android.content.DialogInterface;

import java.util.ArrayList;

final class LanguageChoiceListener implements DialogInterface.OnClickListener {
    final Settings settings;
    final ArrayList<LanguageItem> items;
    final boolean isLangA;

    LanguageChoiceListener(Settings settings, ArrayList<LanguageItem> items, boolean isLangA) {
        this.settings = settings;
        this.items    = items;
        this.isLangA  = isLangA;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is the index of the tapped row, so items must be in the order the dialog lists
        // them.
        LanguageItem item = items.get(which);
        
        if (isLangA) {
            LanguagePrefs.instance.langA = item.language.value;
        } else {
            LanguagePrefs.instance.langB = item.language.value;
        }

        dialog.dismiss();

        // Saving first means the preferences file already holds the new pair when setupViews and
        // updateWidgets run.
        LanguagePrefs.save(settings.getSharedPreferences("preferences", android.content.Context.MODE_PRIVATE),
            settings.getApplicationContext());

        settings.setupViews();
        settings.updateWidgets();
    }
}
