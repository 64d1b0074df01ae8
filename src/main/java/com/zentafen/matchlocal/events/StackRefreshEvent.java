package com.zentafen.matchlocal.events;

/**
 * Posted (sticky) after a purchase: whether the profile stack reloads.
 */
public class StackRefreshEvent {
    private final boolean stackRefresh;

    public StackRefreshEvent(boolean stackRefresh) {
        this.stackRefresh = stackRefresh;
    }

    public boolean isStackRefresh() {
        return stackRefresh;
    }
}
