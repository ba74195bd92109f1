/*
 * Maps the chosen spinner position through values to the widget setting, saves all preferences and
 * updates the widgets. For example, values {5, 15} with position 1 stores 15. values needs an
 * entry for every position the spinner offers.
 */
package com.jaldeno.pictdict;

import android.view.View;
import android.widget.AdapterView;

final class WidgetSelectedListener implements AdapterView.OnItemSelectedListener {
    final Settings settings;
    final int[] values;
    
    WidgetSelectedListener(Settings settings, int[] values) {
        super();
        this.settings = settings;
        this.values   = values;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View v, int id, long row) {
        LanguagePrefs.instance.widget = values[id];

        LanguagePrefs.save(settings.getSharedPreferences("preferences", android.content.Context.MODE_PRIVATE), settings.getApplicationContext());
        settings.updateWidgets();
    }
    
    @Override
    public final void onNothingSelected(AdapterView parent) {
        
    }
}
