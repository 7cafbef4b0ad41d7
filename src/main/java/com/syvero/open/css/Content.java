/*
 * Empty class in the css package; it declares no fields or methods.
 */
package com.syvero.open.css;

public class Content {
}
