package com.zentafen.android.networklib.config;

import com.zentafen.android.networklib.util.SiteUtils;

/**
 * Per-site account settings.
 */
public final class AccountConfig {

    /** Sign-up asks for a postal code. */
    public static final int REGISTRATION_FLOW_POSTAL_CODE = 1;
    /** Sign-up asks for country, state and city. */
    public static final int REGISTRATION_FLOW_REGION = 2;

    private AccountConfig() {
    }

    /**
     * The main site locates its members by postal code; the other sites by country, state and
     * city.
     */
    public static int getRegistrationFlow() {
        return SiteUtils.isMainSite() ? REGISTRATION_FLOW_POSTAL_CODE : REGISTRATION_FLOW_REGION;
    }

    /** The site's code; 1 is the main site, whose rate card lives on the member's own site. */
    public static int getSiteType() {
        return SiteUtils.getSiteCode();
    }

    /** The site's code, as the search and Top Spot screens name it. */
    public static int getSiteCode() {
        return SiteUtils.getSiteCode();
    }

    /** Phone numbers are verified by text message on the main site. */
    public static boolean isSmsVerificationEnabled() {
        return SiteUtils.isMainSite();
    }

    /** The main site's profile questions: its own answer sets (marital status without value 223). */
    public static boolean isFeatureEnabled() {
        return SiteUtils.isMainSite();
    }

    /** A tap on a member's interest starts a message about it on the main site. */
    public static boolean isInterestMessagingEnabled() {
        return SiteUtils.isMainSite();
    }

    /** Members of the main site verify their identity during onboarding (variant 3); others do not (0). */
    public static int getIdVerificationVariant() {
        return SiteUtils.isMainSite() ? 3 : 0;
    }
}
