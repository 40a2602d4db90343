/*
 * Wraps one private SharedPreferences file. get picks the typed getter from the runtime class of
 * the default, and put picks the typed setter from the value; any other value is stored through
 * toString. Every helper below uses the same file, so a key written by one is seen by all. A value
 * must be read back with the type it was written as. Writes go through apply, except commitString.
 */
package com.selrora.comm.folkcamjy.api;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置：one SharedPreferences file for the whole app. get/put pick the stored type from the
 * value given (String, boolean, int, long or float).
 */
public class PrefsUtil {
    private static final String FILE = "folk_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T defValue) {
        SharedPreferences sp = prefs(context);
        Object value;
        // A null default, or one of any type not listed here, takes the string branch. For
        // example, put stores a Double 1.5 as the string "1.5", and get with a Double default
        // returns that String, which then fails when assigned to a Double.
        if (defValue instanceof Boolean) value = sp.getBoolean(key, (Boolean) defValue);
        else if (defValue instanceof Integer) value = sp.getInt(key, (Integer) defValue);
        else if (defValue instanceof Long) value = sp.getLong(key, (Long) defValue);
        else if (defValue instanceof Float) value = sp.getFloat(key, (Float) defValue);
        else value = sp.getString(key, defValue == null ? null : defValue.toString());
        // The cast is unchecked. If the key holds another type than the default's,
        // SharedPreferences throws ClassCastException in the getter above.
        return (T) value;
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else editor.putString(key, value == null ? null : value.toString());
        editor.apply();
    }

    public static void putValue(Context context, String key, Object value) {
        put(context, key, value);
    }

    public static String getString(Context context, String key) {
        // A missing key reads as the empty string here, not null.
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        put(context, key, value);
    }

    /**
     * Written at once (commit) rather than in the background.
     */
    public static void commitString(Context context, String key, String value) {
        // commit returns whether the write succeeded; that result is not passed on.
        prefs(context).edit().putString(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        put(context, key, value);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        put(context, key, value);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
