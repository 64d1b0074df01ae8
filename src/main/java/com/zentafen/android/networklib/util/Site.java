package com.zentafen.android.networklib.util;

import com.zentafen.android.networklib.display.RemoteConfig;

import java.util.Locale;

/**
 * A site of the brand: its id and locale. The current one starts as the default site.
 */
public final class Site {
    public static final Site defaultSite = new Site("1", Locale.US);
    private static Site current = defaultSite;

    private final String siteId;
    private final Locale locale;

    private Site(String siteId, Locale locale) {
        this.siteId = siteId;
        this.locale = locale;
    }

    public static Site getCurrent() {
        return current;
    }

    /**
     * Makes the site with this id the current one.
     */
    public static void overrideSiteById(int siteId) {
        current = new Site(String.valueOf(siteId), defaultSite.getLocale());
        RemoteConfig.siteCode = siteId;
    }

    public String getSiteId() {
        return siteId;
    }

    public Locale getLocale() {
        return locale;
    }
}
