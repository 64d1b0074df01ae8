package com.zentafen.matchlocal.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import androidx.annotation.DrawableRes;

import java.io.File;

/**
 * Decodes images, scaling down when the full size does not fit in memory.
 */
public final class BitmapLoader {

    private static final int MAX_SAMPLE_SIZE = 8;

    private BitmapLoader() {
    }

    /**
     * Decodes the resource at full size, or at half, quarter or eighth size when memory runs out;
     * null when even that fails.
     */
    public static Bitmap decodeBitmapSafely(Resources res, @DrawableRes int resId) {
        for (int sampleSize = 1; sampleSize <= MAX_SAMPLE_SIZE; sampleSize *= 2) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            try {
                return BitmapFactory.decodeResource(res, resId, options);
            } catch (OutOfMemoryError tooLarge) {
                // try again smaller
            }
        }
        return null;
    }

    /**
     * Decodes the file in the same way as decodeBitmapSafely; null when it is not an image.
     */
    public static Bitmap load(File file) {
        for (int sampleSize = 1; sampleSize <= MAX_SAMPLE_SIZE; sampleSize *= 2) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            try {
                return BitmapFactory.decodeFile(file.getPath(), options);
            } catch (OutOfMemoryError tooLarge) {
                // try again smaller
            }
        }
        return null;
    }

    public static Bitmap decodeFile(File file) {
        return load(file);
    }

    /**
     * Decodes the file the uri names and turns it upright by its EXIF orientation (mirrored when
     * asked); null when it is not an image.
     */
    public static Bitmap loadBitmap(Context context, Uri uri, int exifOrientation, boolean mirrored) {
        Bitmap bitmap = uri == null || uri.getPath() == null ? null : load(new File(uri.getPath()));
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            matrix.postRotate(90);
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            matrix.postRotate(180);
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            matrix.postRotate(270);
        }
        if (mirrored) {
            matrix.postScale(-1, 1);
        }
        return matrix.isIdentity() ? bitmap
                : Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
