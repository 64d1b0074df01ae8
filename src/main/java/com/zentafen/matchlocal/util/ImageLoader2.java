package com.zentafen.matchlocal.util;

import android.content.Context;
import android.widget.ImageView;

import com.zentafen.android.networklib.client.ApiClient;

/**
 * Image loading as the older screens call it (with their Context), over ImageLoader. Photo paths
 * the server gives relative to its CDN are made whole; full URLs pass as they are.
 */
public final class ImageLoader2 {

    private ImageLoader2() {
    }

    public static String getImageUrl(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return ApiClient.getCdnBaseUrl() + (path.startsWith("/") ? path.substring(1) : path);
    }

    public static void loadImage(String url, ImageView view, Context context) {
        ImageLoader.INSTANCE.loadImage(getImageUrl(url), view);
    }

    public static void loadProfileImage(String url, ImageView view, Context context) {
        ImageLoader.INSTANCE.loadProfileImage(getImageUrl(url), view);
    }
}
