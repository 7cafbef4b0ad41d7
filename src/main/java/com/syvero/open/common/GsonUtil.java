/*
 * Shares one Gson. fromJson parses into the sample object's runtime class, so a HashMap sample
 * yields a HashMap, and the sample must be non-null. toJson serializes any object.
 */
package com.syvero.open.common;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class GsonUtil {

    private static Gson gson = new Gson();

    public static <T> T fromJson(String json, T map) {
        TypeToken<T> typeToken = (TypeToken<T>) TypeToken.get(map.getClass());
        return gson.fromJson(json, typeToken.getType());
    }

    public static <T> String toJson(T map) {
        return gson.toJson(map);
    }

}
