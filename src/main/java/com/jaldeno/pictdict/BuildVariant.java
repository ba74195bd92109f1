/*
 * Fixes the edition that every edition-dependent branch compares against.
 */
package com.jaldeno.pictdict;

public final class BuildVariant {
	public static final ProductEdition edition = ProductEdition.AMAZON;
}
