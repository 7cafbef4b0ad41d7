/*
 * Declares an empty public class with no fields or methods.
 */
package com.syvero.open;

public class ApiSimple {
}
