/*
 * Shares one Gson instance, created in a static initializer when the class loads, for all JSON
 * conversion done through these two methods.
 */
package com.solvimex.shoppingguide.aapush.util;

import com.google.gson.Gson;

public class PushGsonUtil {

    private static Gson gson = null;

    static {
        if (gson == null) {
            gson = new Gson();
        }
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        T t = null;
        if (gson != null) {
            // Gson exceptions for malformed JSON propagate to the caller.
            t = gson.fromJson(json, classOfT);
        }
        return t;
    }

    public static String toJson(Object object) {
        String gsonString = null;
        if (gson != null) {
            gsonString = gson.toJson(object);
        }
        return gsonString;
    }
}
