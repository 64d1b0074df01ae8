package com.zentafen.matchlocal.events;

/**
 * Posted when a subscription was just bought, so screens that depend on it reload; stackRefresh
 * tells whether the profile stack reloads too.
 */
public class SubscriptionRefreshEvent {

    private final boolean stackRefresh;

    public SubscriptionRefreshEvent(boolean stackRefresh) {
        this.stackRefresh = stackRefresh;
    }

    public boolean isStackRefresh() {
        return stackRefresh;
    }
}
