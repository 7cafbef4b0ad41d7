/*
 * Declares an empty class with no members or behavior.
 */
package com.zalvolin.enterprise.html;

public class JsUtil {
}
