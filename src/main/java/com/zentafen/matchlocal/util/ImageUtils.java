package com.zentafen.matchlocal.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads member photos into views.
 */
public final class ImageUtils {

    /** Scales the photo down and back up, so a hidden member's face cannot be made out. */
    private static final Transformation BLUR = new Transformation() {
        @Override
        public Bitmap transform(Bitmap source) {
            Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / 16),
                    Math.max(1, source.getHeight() / 16), true);
            Bitmap blurred = Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
            if (small != blurred) {
                small.recycle();
            }
            if (source != blurred) {
                source.recycle();
            }
            return blurred;
        }

        @Override
        public String key() {
            return "blurred";
        }
    };

    private ImageUtils() {
    }

    public static void loadThumbnail(String url, ImageView view, Context context) {
        ImageLoader2.loadProfileImage(url, view, context);
    }

    /** A photo by its uri (web or device), as it is. */
    public static void loadUri(Uri uri, ImageView view) {
        Picasso.get().load(uri).into(view);
    }

    /** A photo on the device by its uri, scaled down to size x size (cropped to fill). */
    public static void loadResizedUri(Uri uri, ImageView view, int size) {
        Picasso.get().load(uri).resize(size, size).centerCrop().into(view);
    }

    public static void loadPicture(String url, ImageView view, Context context) {
        ImageLoader2.loadImage(url, view, context);
    }

    /** The whole URL of a photo path the server gave, or null when there is no photo. */
    public static String toPictureUrl(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        return ImageLoader2.getImageUrl(path);
    }

    /** The URL of a photo path for a small thumbnail (the server serves one size). */
    public static String toSmallThumbnailUrl(String path) {
        return toPictureUrl(path);
    }

    public static void loadBlurredSmallThumbnail(String url, ImageView view, Context context) {
        String pictureUrl = toPictureUrl(url);
        if (pictureUrl == null) {
            view.setImageDrawable(null);
            return;
        }
        Picasso.get().load(pictureUrl).transform(BLUR).into(view);
    }

    /** A copy at most 256 px on its longer side (a notification's large icon). */
    public static Bitmap resizeBitmap(Bitmap bitmap) {
        float scale = Math.min(1f, 256f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /** The image at the URL, or null when it cannot be read; blocking, so not on the main thread. */
    public static Bitmap loadBitmap(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
