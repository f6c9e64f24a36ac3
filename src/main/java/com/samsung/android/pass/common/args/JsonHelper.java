/*
 * Holds one shared Gson instance that the argument classes use for both directions of JSON
 * conversion.
 */
package com.samsung.android.pass.common.args;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.StringReader;
import java.lang.reflect.Type;

public class JsonHelper {
    private static final Gson gson;

    static {
        // Gson's defaults, with HTML characters left unescaped.
        gson = new GsonBuilder().disableHtmlEscaping().create();
    }

    public static Gson getGson() {
        return gson;
    }

    public static <T extends Arguments> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    /**
     * Accepts any target type, including generic ones, and returns null for null input instead of
     * passing it to Gson.
     */
    public static <T> T fromJson(String json, Type type) {
        if (json == null) {
            return null;
        }
        return (T) gson.fromJson(new StringReader(json), type);
    }

    public static String toJson(Arguments args) {
        return gson.toJson(args);
    }
}
