/*
 * Declares a class with no members besides a private constructor.
 */
package com.syvero.open.common;

public class CryptUtil {
    private CryptUtil() {
    }
}
