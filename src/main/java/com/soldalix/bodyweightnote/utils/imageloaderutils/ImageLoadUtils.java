package com.soldalix.bodyweightnote.utils.imageloaderutils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoadUtils {

    /**
     * Loads a URL or file path into the view cut to a circle; placeholderResId (0 for none) shows
     * while loading and when the load fails.
     */
    public static void loadCircleImageWithUrl(Context context, String url, int placeholderResId, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholderResId).error(placeholderResId))
                .into(imageView);
    }
}
