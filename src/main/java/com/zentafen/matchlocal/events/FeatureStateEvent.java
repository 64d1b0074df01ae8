package com.zentafen.matchlocal.events;

/**
 * Posted (sticky) after a purchase: the features open to the member changed, so screens offering them reload.
 */
public class FeatureStateEvent {
    private final boolean changed;

    public FeatureStateEvent(boolean changed) {
        this.changed = changed;
    }
}
