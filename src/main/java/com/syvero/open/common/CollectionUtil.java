/*
 * Declares a public class with an empty body and no members.
 */
package com.syvero.open.common;

public class CollectionUtil {

}
