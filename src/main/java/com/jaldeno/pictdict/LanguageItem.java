package com.jaldeno.pictdict;

final class LanguageItem {
	final eLang language;
	final int   code;
	final String name;
	
    public LanguageItem(String string, eLang language, int code) {
    	this.language = language;
    	this.code     = code;
        this.name     = string;
    }
    
    @Override
    public final String toString () {
      return name;
    }
}
