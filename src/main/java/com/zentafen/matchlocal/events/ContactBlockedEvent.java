package com.zentafen.matchlocal.events;

/**
 * Posted sticky after the user blocked, unblocked, removed or restored a member, so that lists
 * showing members know to load again.
 */
public class ContactBlockedEvent {
    private final boolean changed;

    public ContactBlockedEvent(boolean changed) {
        this.changed = changed;
    }
}
