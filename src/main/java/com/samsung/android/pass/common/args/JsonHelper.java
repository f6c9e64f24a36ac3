package com.samsung.android.pass.common.args;

import com.google.gson.DefaultDateTypeAdapter;
import com.google.gson.Gson;
import com.google.gson.internal.bind.TreeTypeAdapter;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import o.u13a2;
import o.u14fa;
import o.u4ad;

/**
 * One shared Gson instance, used by every Arguments type for both reading and writing.
 */
public class JsonHelper {
    private static final Gson gson;

    static {
        u4ad builder = new u4ad();
        builder.ˈ = false;
        List<u13a2> factories = new ArrayList<>();
        factories.addAll(builder.ᐝ);
        // The first list is reversed before the second is appended, so the order built here sets
        // which factory is consulted first.
        Collections.reverse(factories);
        factories.addAll(builder.ʻ);
        String datePattern = builder.ʽ;
        int dateStyle = builder.ͺ;
        int timeStyle = builder.ι;
        DefaultDateTypeAdapter dateTypeAdapter;
        // A non-blank pattern takes precedence. Otherwise a value of 2 in either the date style or
        // the time style leaves no date adapter.
        if (!(datePattern == null || "".equals(datePattern.trim()))) {
            dateTypeAdapter = new DefaultDateTypeAdapter(datePattern);
        } else if (!(dateStyle == 2 || timeStyle == 2)) {
            dateTypeAdapter = new DefaultDateTypeAdapter(dateStyle, timeStyle);
        } else {
            dateTypeAdapter = null;
        }
        // date adapters are registered only when a pattern or both styles are set
        if (dateTypeAdapter != null) {
            // One adapter instance serves java.util.Date, Timestamp and java.sql.Date.
            factories.add(TreeTypeAdapter.newFactory(new u14fa<>(Date.class), dateTypeAdapter));
            factories.add(TreeTypeAdapter.newFactory(new u14fa<>(Timestamp.class), dateTypeAdapter));
            factories.add(TreeTypeAdapter.newFactory(new u14fa<>(java.sql.Date.class), dateTypeAdapter));
        }
        gson = new Gson(builder.ˊ, builder.ˎ, builder.ˏ, builder.ʼ, builder.ʾ, builder.ˌ, builder.ˈ, builder.ˉ, builder.ˍ, builder.ʿ, builder.ˋ, factories);
    }

    public static Gson getGson() {
        return gson;
    }

    /**
     * This overload hands the string straight to Gson; it has no null guard, unlike the Type
     * overload.
     */
    public static <T extends Arguments> T fromJson(String json, Class<T> clazz) {
        return (T) gson.fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        // A null input returns null before it reaches Gson.
        if (json == null) {
            return null;
        }
        return (T) gson.fromJson(new StringReader(json), type);
    }

    public static String toJson(Arguments args) {
        return gson.toJson(args);
    }
}
