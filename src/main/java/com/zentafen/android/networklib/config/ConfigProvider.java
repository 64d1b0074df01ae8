package com.zentafen.android.networklib.config;

import com.zentafen.android.networklib.VersionNames;
import com.zentafen.android.networklib.util.SiteUtils;

/**
 * Addresses of the site's web pages that the app opens.
 */
public final class ConfigProvider {

    private ConfigProvider() {
    }

    /**
     * The page where a member who forgot the email of the account looks it up, on the current
     * server.
     */
    public static String getForgotEmailUrl() {
        return "https://" + VersionNames.getInstance().getApiHost(SiteUtils.getSiteCode()) + "/account/forgotemail";
    }
}
