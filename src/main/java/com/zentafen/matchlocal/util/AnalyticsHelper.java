package com.zentafen.matchlocal.util;

import com.zentafen.matchlocal.analytics.AnalyticsTracker2;

/**
 * Analytics steps shared by several screens.
 */
public final class AnalyticsHelper {

    private AnalyticsHelper() {
    }

    /** After a purchase the held-back activity events go out at once. */
    public static void refreshAfterPurchase() {
        AnalyticsTracker2.sendPendingUserActivity();
    }

    /** After a purchase the page-view frame of the rate card is dropped. */
    public static void resetAfterPurchase() {
        AnalyticsTracker2.removePageViewConstant();
    }

    /** The likes screen came to the front: a page view of the likes screen. */
    public static void onLikesScreenResumed() {
        AnalyticsTracker2.trackPageView("_Android_likes");
    }

    /** The likes tabs came to the front: the activity events held back go out. */
    public static void onLikesTabsResumed() {
        AnalyticsTracker2.sendPendingUserActivity();
    }

    /** A like sent from a list or gallery counts as the member's action. */
    public static void trackLike() {
        AnalyticsTracker2.trackUserAction("_Like_Sent");
    }
}
