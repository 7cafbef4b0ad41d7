/*
 * Empty class in the router package; it declares no members.
 */
package com.syvero.open.router;

public class RouterOpenApi {
}
