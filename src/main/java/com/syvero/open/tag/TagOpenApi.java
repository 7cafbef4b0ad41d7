/*
 * Empty class in the tag package; it declares no members.
 */
package com.syvero.open.tag;

public class TagOpenApi {
}
