/*
 * Static string get, put and remove on one private preferences file.
 */
package com.soldalix.bodyweightnote.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value settings of the app, kept in one preferences file.
 */
public class SharedPreferencesUtil {
    private static final String FILE_NAME = "body_weight_note";

    private static SharedPreferences getSp(Context context) {
        // Private mode means only this app can read the file.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply() writes to disk in the background, but a getString right after already sees the
        // new value.
        getSp(context).edit().putString(key, value).apply();
    }

    /**
     * Removing a key that is not there changes nothing.
     */
    public static void remove(Context context, String key) {
        getSp(context).edit().remove(key).apply();
    }
}
