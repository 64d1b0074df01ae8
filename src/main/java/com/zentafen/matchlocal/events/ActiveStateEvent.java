/*
 * Immutable event carrying one boolean active state, fixed when constructed.
 */
package com.zentafen.matchlocal.events;

public class ActiveStateEvent {
    private final boolean active;

    public ActiveStateEvent(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return this.active;
    }
}
