/*
 * Every read and write opens the same private preferences file by name through the given context.
 * put commits with apply, which updates memory at once and writes to disk in the background; get
 * picks the typed getter from the default's type. One key holds one value whatever its type, so a
 * key must always be written and read with the same type.
 */
package com.selnovan.cuplibrary.weight.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file. A value is stored under its own type and read back as that type.
 */
public class SpUtil {
    public static final String FILE_NAME = "quanorio_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    // Integer, Long, Boolean and Float keep their type; anything else is stored as its string, and
    // null removes the key.
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        // A type not listed here, such as a Double of 1.5, falls to the string branch and is
        // stored as "1.5", so it must be read back with a String default.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    // The default's type picks the getter, so def must have the type the value was stored with.
    public static Object get(Context context, String key, Object def) {
        SharedPreferences sp = prefs(context);
        // For example, a value stored as an Integer but read with a default of 0L calls getLong on
        // an int, and SharedPreferences throws ClassCastException.
        if (def instanceof Integer) {
            return sp.getInt(key, (Integer) def);
        } else if (def instanceof Long) {
            return sp.getLong(key, (Long) def);
        } else if (def instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) def);
        } else if (def instanceof Float) {
            return sp.getFloat(key, (Float) def);
        }
        // A null or any other default reads a string; with a null default, a missing key returns
        // null.
        return sp.getString(key, def == null ? null : def.toString());
    }
}
