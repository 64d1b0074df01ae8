/*
 * Reads the site code from RemoteConfig and tells whether it is the main site; isPrimarySite gives
 * the same answer as isMainSite.
 */
package com.zentafen.android.networklib.util;

import com.zentafen.android.networklib.display.RemoteConfig;

public final class SiteUtils {

    private SiteUtils() {
    }

    public static int getSiteCode() {
        return RemoteConfig.getSiteCode();
    }

    /**
     * The main site has code 1.
     */
    public static boolean isMainSite() {
        return getSiteCode() == 1;
    }

    public static boolean isPrimarySite() {
        return isMainSite();
    }
}
