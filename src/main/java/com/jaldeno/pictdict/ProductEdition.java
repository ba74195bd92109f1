/*
 * Lists the editions; BuildVariant.edition picks one, and LUX and ITRAVL2 take their own branches.
 */
package com.jaldeno.pictdict;

public enum ProductEdition {
	NONE, 
	AMAZON, 
	KEY, 
	MARKET, 
	NOOK, 
	LUX, 
	ITRAVL2;
}
