package com.zentafen.android.networklib.util;

import java.util.Locale;

/**
 * The locale that the site's URL code stands for.
 */
public final class UrlLocaleProvider {
    private static final UrlLocaleProvider instance = new UrlLocaleProvider();

    private UrlLocaleProvider() {
    }

    public static UrlLocaleProvider getInstance() {
        return instance;
    }

    public Locale getLocale() {
        return FeatureToggle.getAppLocale();
    }
}
