/*
 * Declares a class holding only one private static Gson instance.
 */
package com.syvero.open.applib;

import com.google.gson.Gson;

public class AppLibApi {

    private static Gson gson = new Gson();

}
