/*
 * Resolves the banner, tracking and default ids, preferring values stored through
 * SharedPrefsManager and otherwise asking the current ServerEnvironment. Each method starts from
 * ServerEnvironment.DEFAULT, so if reading preferences or ServerEnvironment.getCurrent throws, the
 * default environment's id is returned instead.
 */
package com.zentafen.android.networklib.identity;

import android.content.Context;
import android.text.TextUtils;

import com.zentafen.android.networklib.display.ServerEnvironment;
import com.zentafen.android.networklib.util.SharedPrefsManager;

public class IdentifierResolver {

    public static String getBannerId(Context context) {
        ServerEnvironment serverEnvironment = ServerEnvironment.DEFAULT;
        try {
            String bannerId = SharedPrefsManager.getInstance(context).getString("banner_id", null);
            // A null or empty stored value counts as missing and falls through to the environment
            // lookup.
            if (!TextUtils.isEmpty(bannerId)) {
                return bannerId;
            }
            serverEnvironment = ServerEnvironment.getCurrent();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serverEnvironment.getBannerId();
    }

    public static String getTrackingId(Context context) {
        ServerEnvironment serverEnvironment = ServerEnvironment.DEFAULT;
        try {
            String trackingId = SharedPrefsManager.getInstance(context).getString("tracking_id", null);
            // Same fallback order as getBannerId, under the "tracking_id" key.
            if (!TextUtils.isEmpty(trackingId)) {
                return trackingId;
            }
            serverEnvironment = ServerEnvironment.getCurrent();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serverEnvironment.getTrackingId();
    }

    public static String getDefaultId() {
        // Skips any stored value and reads only the environment, falling back to DEFAULT on an
        // exception.
        ServerEnvironment serverEnvironment = ServerEnvironment.DEFAULT;
        try {
            serverEnvironment = ServerEnvironment.getCurrent();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serverEnvironment.getDefaultId();
    }
}
