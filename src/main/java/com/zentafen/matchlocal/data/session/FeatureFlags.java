package com.zentafen.matchlocal.data.session;

import com.zentafen.matchlocal.cache.AbTestFlags;

/**
 * The features the screens switch on and off, each one an A/B test the server puts the member in
 * (stored by AbTestFlags): a feature is on while the member is in its test.
 */
public final class FeatureFlags {

    private FeatureFlags() {
    }

    public static boolean isMatchPhoneEnabled() {
        return AbTestFlags.isMatchPhoneEnabled();
    }

    /** Top Spot is called Boost, and shown on the Me tab, on the main site ("android.boost" is a retired test AbTestFlags drops). */
    public static boolean isBoostEnabled() {
        return AbTestFlags.isPaidMember();
    }

    public static boolean isBoostResultsEnabled() {
        return AbTestFlags.isInTest("android.boost.results");
    }

    public static boolean isFreeLikeTestEnabled() {
        return AbTestFlags.isInTest("android.freelike");
    }

    public static boolean isFreeLikeTestEEnabled() {
        return AbTestFlags.isInTest("android.freelike.e");
    }

    public static boolean isFreeTestEnabled() {
        return AbTestFlags.isInTest("android.freetest");
    }

    public static boolean isHomeTabHidden() {
        return AbTestFlags.isInTest("android.hometab.hidden");
    }

    public static boolean isIntentChoiceEnabled() {
        return AbTestFlags.isInTest("android.intentchoice");
    }

    public static boolean isIntroExtraEnabled() {
        return AbTestFlags.isInTest("android.introextra");
    }

    public static boolean isLocationEnabled() {
        return AbTestFlags.isInTest("android.location");
    }

    /** The manage-account menu in settings (the test AbTestCache names android.manage.account.8009). */
    public static boolean isManageAccountEnabled() {
        return AbTestFlags.isInTest("android.manage.account.8009");
    }

    public static boolean isMatchTalksEnabled() {
        return AbTestFlags.isInTest("android.matchtalks");
    }

    public static boolean isMatchVideoEnabled() {
        return AbTestFlags.isInTest("android.matchvideo");
    }

    public static boolean isNearbyActivityEnabled() {
        return AbTestFlags.isInTest("android.nearby.activity");
    }

    public static boolean isNearbyEnabled() {
        return AbTestFlags.isInTest("android.nearby");
    }

    public static boolean isPhoneVerificationEnabled() {
        return AbTestFlags.isInTest("android.phoneverification");
    }

    public static boolean isPhotoRequiredForLike() {
        return AbTestFlags.isInTest("android.photorequired.like");
    }

    public static boolean isPillModeSeekEnabled() {
        return AbTestFlags.isInTest("android.pillmode.seek");
    }

    public static boolean isPrimaryPhotoRequired() {
        return AbTestFlags.isInTest("android.primaryphoto.required");
    }

    public static boolean isPrivateModeEnabled() {
        return AbTestFlags.isInTest("android.privatemode");
    }

    public static boolean isSubscriptionBenefitsEnabled() {
        return AbTestFlags.isInTest("android.subscriptionbenefits");
    }

    public static boolean shouldHideSkip() {
        return AbTestFlags.isInTest("android.hideskip");
    }
}
