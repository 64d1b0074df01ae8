/*
 * Reports the Android release version string of the device running the app.
 */
package com.zentafen.android.networklib.client.util;

import android.os.Build;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }
}
