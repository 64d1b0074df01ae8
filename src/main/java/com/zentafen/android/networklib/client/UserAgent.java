/*
 * Builds the User-Agent header value from the app version, Android version, device name and screen
 * size, and supplies the suffix that ApiClient appends to the Authorization token. The pieces are
 * formatted into one string and passed through sanitizeAscii, because OkHttp rejects header values
 * that contain control or non-ASCII characters.
 */
package com.zentafen.android.networklib.client;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.zentafen.android.networklib.client.util.DeviceUtils;

public final class UserAgent {

    /**
     * Build a full client User-Agent string which is in the following pattern
     * <p/>
     * <pre>
     *   "zentafen.com/APP_VERSION Android/OS_VERSION (DEVICE_NAME; resolution WIDTHxHEIGHT)"
     * </pre>
     *
     * @param context     context
     * @return the full client User-Agent string
     */
    public static String getUserAgent(final Context context) {
        return buildUserAgent(context);
    }

    /**
     * Appends a fixed comma-separated suffix to any string; ApiClient passes the auth token here,
     * not a User-Agent, so "abc" becomes "abc" followed by the suffix.
     */
    public static String appendClientTag(final String userAgent) {
        return userAgent + ",CLIENT_KEY_PLACEHOLDER,13,6";
    }

    /**
     * Get the version of the application.
     */
    private static String getAppVersion(final Context context) {
        PackageInfo pinfo = null;
        try {
            pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Gives null when the package lookup fails, which String.format then writes as the text
        // "null".
        return pinfo != null ? pinfo.versionName : null;
    }

    /**
     * Build a full client User-Agent string
     */
    private static String buildUserAgent(final Context context) {
        return sanitizeAscii(String.format("zentafen.com/%s Android/%s (%s; resolution %s)",
                getAppVersion(context),
                DeviceUtils.getAndroidVersion(),
                getDeviceName(),
                getScreenResolution(context)
        ));
    }

    /**
     * Replaces every code point outside printable ASCII with '?'.
     */
    public static String sanitizeAscii(final String str) {
        final int length = str.length();
        for (int i = 0; i < length; ) {
            int c = str.codePointAt(i);
            if (c <= 0x1f || c >= 127) {
                okio.Buffer sb = new okio.Buffer();
                sb.writeUtf8(str, 0, i);
                for (; i < length; i += Character.charCount(c)) {
                    c = str.codePointAt(i);
                    sb.writeUtf8CodePoint(c > 0x1f && c < 127 ? c : '?');
                }
                return sb.readUtf8();
            }
            i += Character.charCount(c);
        }
        return str;
    }

    private static String getScreenResolution(final Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    private static String getDeviceName() {
        String manufacturer = android.os.Build.MANUFACTURER;
        String model = android.os.Build.MODEL;
        // Avoids repeating the maker when the model already starts with its upper-case name: maker
        // "acme" and model "ACME-X1" give "ACME-X1", while maker "acme" and model "X1" give "Acme
        // X1".
        if (model.startsWith(manufacturer.toUpperCase())) {
            return capitalize(model);
        }
        return capitalize(manufacturer) + " " + model;
    }

    /**
     * Upper-cases only the first character and keeps the rest, so "acme" gives "Acme"; null or
     * empty gives "".
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }
}
