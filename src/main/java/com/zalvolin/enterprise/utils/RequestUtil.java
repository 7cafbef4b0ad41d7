/*
 * Serializes objects to JSON with one shared Gson instance and wraps the JSON in an OkHttp body
 * with the UTF-8 JSON media type.
 */
package com.zalvolin.enterprise.utils;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 请求参数工具类
 */
public class RequestUtil {

    private static final Gson gson = new Gson();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * 对象转 json 字符串
     */
    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * 对象（或 Map）转 json 请求体
     */
    public static RequestBody toRequestBody(Object object) {
        // Any object Gson can serialize works here, including a Map of parameters.
        return RequestBody.create(JSON, toJson(object));
    }
}
