package com.zentafen.matchlocal.events;

/**
 * Posted (sticky) after a purchase: the member's account state changed, so screens showing it reload.
 */
public class AccountStateEvent {
    private final boolean changed;

    public AccountStateEvent(boolean changed) {
        this.changed = changed;
    }
}
