/*
 * Stand-in for Matisse's SelectionCreator (not served by any registry here): hands the pick to the
 * system's image picker.
 */
package com.zhihu.matisse;

import android.content.Intent;

import java.util.Set;

public final class SelectionCreator {
    private final Matisse matisse;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        matisse.getActivity().startActivityForResult(intent, requestCode);
    }
}
