/*
 * Orders LanguageItems alphabetically by name, ignoring case, so "english" sorts before "French".
 */
package com.jaldeno.pictdict;

import java.util.Comparator;

final class LanguageNameComparator implements Comparator<LanguageItem> {
    final Settings settings;

    LanguageNameComparator(Settings settings) {
        this.settings = settings;
    }

    @Override
    public final int compare(LanguageItem first, LanguageItem second) {
        return first.name.compareToIgnoreCase(second.name);
    }
}
