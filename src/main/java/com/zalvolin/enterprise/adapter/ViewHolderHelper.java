/*
 * Declares an empty public class with no fields or methods.
 */
package com.zalvolin.enterprise.adapter;

public class ViewHolderHelper {
}
