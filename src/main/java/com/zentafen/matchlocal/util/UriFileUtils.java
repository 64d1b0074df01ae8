/*
 * Static helpers for content URIs: turning a URI into a file path, either from the URI itself or
 * through FilePathResolver, and granting URI read and write access to the apps that can handle an
 * intent.
 */
package com.zentafen.matchlocal.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UriFileUtils {
    private static final String TAG = "UriFileUtils";
    private static UriFileUtils instance;
    private ArrayList<File> tempFiles = null;

    private UriFileUtils() {
    }

    public static String getFilePath(Activity context, Uri uri) {
        String path;
        // A null scheme becomes "null", so compareTo cannot throw. Content URIs use their raw path
        // except on Samsung. Everything else, including a null uri, goes to FilePathResolver.
        if(uri != null && "content".compareTo(uri.getScheme() + "") == 0 && !Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
            path = uri.getPath();
        } else {
            path = FilePathResolver.resolvePath(context, uri);
        }

        return path;
    }

    public static void grantUriPermissionsForIntent(Context activity, Uri uri, Intent intent) {
        // Runs only on API levels 14 to 19; other versions do nothing. Each activity matching the
        // intent with MATCH_DEFAULT_ONLY gets read and write permission on the URI by its package
        // name, so a package listed twice is granted twice.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH && android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT) {
            PackageManager packageManager = activity.getPackageManager();
            List<ResolveInfo> resInfoList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

            for(int i = 0; i < resInfoList.size(); ++i) {
                ResolveInfo resolveInfo = resInfoList.get(i);
                String packageName = resolveInfo.activityInfo.packageName;
                activity.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }

    }
}
