package com.zentafen.matchlocal.events;

/**
 * Posted (sticky) when the session held is out of date (after a purchase) or again current.
 */
public class SessionStateEvent {
    private final boolean expired;

    public SessionStateEvent(boolean expired) {
        this.expired = expired;
    }

    public boolean isExpired() {
        return expired;
    }
}
