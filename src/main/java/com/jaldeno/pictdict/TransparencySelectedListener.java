/*
 * Stores the spinner position directly as the widget transparency setting, saves all preferences
 * and updates the widgets, so spinner positions double as the stored values. onNothingSelected
 * does nothing.
 */
package com.jaldeno.pictdict;

import android.view.View;
import android.widget.AdapterView;

final class TransparencySelectedListener implements AdapterView.OnItemSelectedListener {
    final Settings settings;
    
    TransparencySelectedListener(Settings settings) {
        super();
        this.settings = settings;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int pos, long id) {
        LanguagePrefs.instance.widgetTransparent = pos;

        LanguagePrefs.save(settings.getSharedPreferences("preferences", android.content.Context.MODE_PRIVATE), settings.getApplicationContext());
        settings.updateWidgets();
    }
    
    @Override
    public final void onNothingSelected(AdapterView parent) {
        
    }
}
