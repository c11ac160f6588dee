/*
 * Passes the application context to UiUtils when the process starts, before any screen reads
 * resources through it.
 */
package com.soldalix.bodyweightnote;

import android.app.Application;

import com.soldalix.bodyweightnote.utils.UiUtils;

public class BodyWeightNoteApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        UiUtils.init(this);
    }
}
