package com.zentafen.matchlocal.core.user;

import com.zentafen.matchlocal.analytics.AnalyticsTracker2;

/**
 * Marks a point in the member's session: the activity tracked so far is sent to the server.
 */
public final class SessionTracker {

    private SessionTracker() {
    }

    public static void track() {
        AnalyticsTracker2.sendPendingUserActivity();
    }
}
