package com.zentafen.android.networklib.display;

import android.content.Context;

import com.zentafen.android.networklib.util.EnvironmentConfig;

/**
 * The site and the server environment the client talks to.
 */
public final class NetworkRegion {

    private NetworkRegion() {
    }

    public static int getSiteCode(Context context) {
        return RemoteConfig.getSiteCode();
    }

    public static int getEnvironment(Context context) {
        return EnvironmentConfig.getEnvironment(context);
    }
}
