/*
 * Static getters and setters over one private preferences file named "idomanhua". String reads
 * default to ""; boolean and int reads take the caller's default. Setters use apply, which updates
 * the in-memory value at once and writes to disk later, so a read right after a set sees the new
 * value.
 */
package com.galnevia.idomanhua.storage;

import android.content.*;

public class SharedPreferencesStorage {
    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences("idomanhua", Context.MODE_PRIVATE);
    }

    public static String getStringValue(Context context, String key) {
        return get(context).getString(key, "");
    }

    public static boolean getBooleanValue(Context context, String key, boolean defaultValue) {
        return get(context).getBoolean(key, defaultValue);
    }

    public static int getIntValue(Context context, String key, int defaultValue) {
        return get(context).getInt(key, defaultValue);
    }

    public static void setStringValue(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    public static void setBooleanValue(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }

    public static void setIntValue(Context context, String key, int value) {
        get(context).edit().putInt(key, value).apply();
    }
}
