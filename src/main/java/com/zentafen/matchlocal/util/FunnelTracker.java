package com.zentafen.matchlocal.util;

import com.zentafen.matchlocal.analytics.AnalyticsTracker2;

import javax.inject.Inject;

/**
 * Records the steps of the purchase funnel (the rate card reached, the subscription made) as
 * analytics events.
 */
public class FunnelTracker {

    @Inject
    public FunnelTracker() {
    }

    public void track(String step) {
        AnalyticsTracker2.trackEvent(step);
    }
}
