/*
 * Declares an empty public class with no fields or methods.
 */
package com.zalvolin.enterprise.utils;

public class NumberUtil {
}
