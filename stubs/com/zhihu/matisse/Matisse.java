/*
 * Stand-in for Matisse (not served by any registry here): starts an image pick for a result and
 * reads the picked file's path from that result.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class Matisse {
    private static Context sAppContext;
    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
        sAppContext = activity.getApplicationContext();
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    Activity getActivity() {
        return activity;
    }

    /**
     * The picked file's path: a file uri's own path, or a content uri's MediaStore DATA column;
     * null when neither can be had.
     */
    public static List<String> obtainPathResult(Intent data) {
        Uri uri = data.getData();
        String path = uri == null ? null : uri.getPath();
        if (uri != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            path = null;
            String[] projection = {MediaStore.Images.ImageColumns.DATA};
            try (Cursor cursor = sAppContext.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
            }
        }
        return Collections.singletonList(path);
    }
}
