/*
 * Static holder for the application context. Init must run first; after that, code without a
 * context of its own can read strings, colors and drawables. Any getter used before init reads a
 * null context.
 */
package com.soldalix.bodyweightnote.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Reads resources through the application context that the Application hands over at start.
 */
public class UiUtils {
    private static Context sContext;

    public static void init(Context context) {
        // The application context outlives every activity, so holding it in a static does not keep
        // a screen alive.
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    public static String getString(int resId) {
        // Throws NullPointerException if init has not run yet.
        return sContext.getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(sContext, resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(sContext, resId);
    }
}
