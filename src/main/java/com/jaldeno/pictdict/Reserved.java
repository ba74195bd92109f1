/*
 * Declares an empty final class with no fields or methods.
 */
package com.jaldeno.pictdict;

public final class Reserved {
}
