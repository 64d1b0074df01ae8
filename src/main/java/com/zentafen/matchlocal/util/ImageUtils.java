package com.zentafen.matchlocal.util;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads member photos into views.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    public static void loadThumbnail(String url, ImageView view, Context context) {
        ImageLoader2.loadProfileImage(url, view, context);
    }
}
