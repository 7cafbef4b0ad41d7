/*
 * Declares a public class with nothing inside its body.
 */
package com.syvero.open.common;

public class SignUtil {
}
