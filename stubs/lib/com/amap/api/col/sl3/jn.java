/*
 * Small stand-in for AMap's internal com.amap.api.col.sl3 classes, written for this app (called
 * members only).
 */
package com.amap.api.col.sl3;

import android.content.Context;

/** Small string records kept in the app's SharedPreferences, by key. */
public final class jn {
    private static final String PREFS = "amap_sl3_records";

    private jn() {
    }

    /** The record stored under key, or null. */
    public static String a(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void a(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void b(Context context, String key) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(key).apply();
    }
}
