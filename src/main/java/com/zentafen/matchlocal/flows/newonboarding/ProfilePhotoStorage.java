/*
 * Keeps onboarding photos as files in the app's private "onboarding" directory and in the cache
 * directory. The profile photo always uses the fixed name profile.jpg, so the load, URI and delete
 * methods all point at the same file the save methods may have written. The class also opens the
 * onboarding screen.
 */
package com.zentafen.matchlocal.flows.newonboarding;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.zentafen.matchlocal.flows.newonboarding.profile.NewOnboardingActivity;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.util.BitmapUtils;

import java.io.File;

public final class ProfilePhotoStorage {

    public static final String LOG_TAG = ProfilePhotoStorage.class.getSimpleName();

    private ProfilePhotoStorage() {}

    public static Bitmap loadProfileBitmap(Context context) {
        // getDir creates the directory if needed, in storage private to the app.
        File directory = context.getDir("onboarding", Context.MODE_PRIVATE);
        File path = new File(directory, "profile.jpg");

        // Reads whatever is currently saved at profile.jpg, through BitmapUtils.
        return BitmapUtils.loadBitmapFromFile(path);
    }

    /**
     * Builds the URI from the File object.
     */
    public static Uri getProfileUri(Context context) {
        File directory = context.getDir("onboarding", Context.MODE_PRIVATE);
        File path = new File(directory, "profile.jpg");
        return Uri.fromFile(path);
    }

    public static Uri getProfileFileUri(Context context) {
        StringBuilder pathBuilder = new StringBuilder();
        pathBuilder.append("file://");
        pathBuilder.append(context.getDir("onboarding", Context.MODE_PRIVATE).getPath());
        pathBuilder.append("/");
        pathBuilder.append("profile.jpg");

        AppLogger.debug(LOG_TAG, "file uri: "+ pathBuilder.toString());

        return Uri.parse(pathBuilder.toString());
    }

    public static void deleteProfileBitmap(Context context) {
        File directory = context.getDir("onboarding", Context.MODE_PRIVATE);
        File file = new File(directory, "profile.jpg");
        // File.delete returns false rather than throwing when the file is missing, so the result
        // is only logged.
        boolean deleted = file.delete();

        AppLogger.debug(LOG_TAG, "deleteProfileBitmapFromInternalStorage: " + "deleted="+deleted);
    }

    public static File saveUncroppedBitmap(Context context, Bitmap bitmap) {
        File directory = context.getDir("onboarding", Context.MODE_PRIVATE);

        // Fixed name, so each call targets the same uncropped.jpg.
        File uncropped = new File(directory, "uncropped.jpg");
        BitmapUtils.saveBitmapToFile(bitmap, uncropped);

        return uncropped;
    }

    /**
     * The caller picks the name; using the same name again reuses the same path in the private
     * directory.
     */
    public static File saveBitmap(Context context, Bitmap bitmap, String fileName) {
        File directory = context.getDir("onboarding", Context.MODE_PRIVATE);

        File photo = new File(directory, fileName);
        BitmapUtils.saveBitmapToFile(bitmap, photo);
        return photo;
    }

    public static File saveBitmapToCache(Context context, Bitmap bitmap, String fileName) {
        // Writes to the cache directory, which the system may clear, so such files are
        // short-lived.
        File photo = new File(context.getCacheDir(), fileName);
        BitmapUtils.saveBitmapToFile(bitmap, photo);
        return photo;
    }

    public static void openOnboardingActivity(Context context) {
        // Launches NewOnboardingActivity with a plain explicit intent and no extras.
        context.startActivity(new Intent(context, NewOnboardingActivity.class));
    }
}
