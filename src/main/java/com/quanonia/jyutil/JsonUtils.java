/*
 * Converts objects to and from JSON through one shared Gson instance, created once when the class
 * loads and reused by both methods.
 */
package com.quanonia.jyutil;

import com.google.gson.Gson;

import io.reactivex.annotations.NonNull;

/**
 * json解析工具类 使用gson
 */

public class JsonUtils {
    private static final Gson gson = new Gson();

    public static String toJson(@NonNull Object obj) {
        return gson.toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
