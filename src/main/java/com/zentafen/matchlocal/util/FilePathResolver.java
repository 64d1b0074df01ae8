package com.zentafen.matchlocal.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The file behind a photo uri: a file uri's path, or the file the media store holds for a
 * content uri; null when there is none.
 */
public final class FilePathResolver {

    private FilePathResolver() {
    }

    public static String resolvePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equals(uri.getScheme())) {
            String[] column = {MediaStore.Images.Media.DATA};
            try (Cursor cursor = context.getContentResolver().query(uri, column, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } catch (RuntimeException noSuchColumn) {
                return null;
            }
        }
        return null;
    }
}
