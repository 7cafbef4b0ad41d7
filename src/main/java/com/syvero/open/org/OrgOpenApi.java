/*
 * Empty class in the org package; it declares no members.
 */
package com.syvero.open.org;

public class OrgOpenApi {
}
