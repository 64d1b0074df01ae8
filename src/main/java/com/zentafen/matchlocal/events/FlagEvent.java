/*
 * Immutable event carrying a single enabled flag, set once in the constructor.
 */
package com.zentafen.matchlocal.events;

public class FlagEvent {
    private final boolean enabled;

    public FlagEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
