/*
 * Declares an empty public class; it has no fields or methods.
 */
package com.zalvolin.enterprise.common;

public class CACon {
}
