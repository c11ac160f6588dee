/*
 * Writes info lines to Logcat under one fixed tag.
 */
package com.soldalix.bodyweightnote.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "BodyWeightNote";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
