package com.zentafen.matchlocal.events;

/**
 * Posted (sticky) when the member's profile is to be fetched again; reset once a screen has done it.
 */
public class ProfileRefreshEvent {
    private final boolean refreshNeeded;

    public ProfileRefreshEvent(boolean refreshNeeded) {
        this.refreshNeeded = refreshNeeded;
    }

    public boolean isRefreshNeeded() {
        return refreshNeeded;
    }
}
