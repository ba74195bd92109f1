/*
 * Pairs a display name with an eLang entry and an int code; toString returns the name, so adapters
 * that call toString display it.
 */
package com.jaldeno.pictdict;

final class LanguageItem {
	final eLang language;
	final int   code;
	final String name;
	
    public LanguageItem(String name, eLang language, int code) {
    	this.language = language;
    	this.code     = code;
        this.name     = name;
    }
    
    @Override
    public final String toString () {
      return name;
    }
}
