package com.zentafen.android.networklib.util;

/**
 * The region the app's server serves: the main site is the domestic one, every other site is
 * international.
 */
public final class ServerRegion {

    private ServerRegion() {
    }

    public static boolean isInternational() {
        return !SiteUtils.isMainSite();
    }
}
