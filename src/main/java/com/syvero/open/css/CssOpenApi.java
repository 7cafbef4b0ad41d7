/*
 * Holds one shared static Gson instance and declares no methods that use it.
 */
package com.syvero.open.css;

import com.google.gson.Gson;

public class CssOpenApi {
    private static Gson gson = new Gson();
}
