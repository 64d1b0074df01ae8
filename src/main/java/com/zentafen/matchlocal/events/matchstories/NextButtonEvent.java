package com.zentafen.matchlocal.events.matchstories;

/** Enables or disables the header button bound under this name ("next_button"). */
public class NextButtonEvent {
    private final String target;
    private final boolean enabled;

    public NextButtonEvent(String target, boolean enabled) {
        this.target = target;
        this.enabled = enabled;
    }

    public String getTarget() {
        return target;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
