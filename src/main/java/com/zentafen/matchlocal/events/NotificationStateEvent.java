package com.zentafen.matchlocal.events;

/**
 * Posted (sticky) after a purchase: the member's notifications are to be fetched again.
 */
public class NotificationStateEvent {
    private final boolean changed;

    public NotificationStateEvent(boolean changed) {
        this.changed = changed;
    }
}
