package com.zentafen.matchlocal.util;

import android.graphics.Bitmap;

import com.zentafen.matchlocal.log.AppLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Reads and writes the JPEG files of photos picked or taken on the device.
 */
public final class BitmapUtils {

    private static final String LOG_TAG = "BitmapUtils";

    private BitmapUtils() {
    }

    /** The image in the file, or null when there is none. */
    public static Bitmap loadBitmapFromFile(File file) {
        return BitmapLoader.load(file);
    }

    public static void saveBitmapToFile(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            AppLogger.error(LOG_TAG, "saveBitmapToFile: " + e.getMessage());
        }
    }
}
