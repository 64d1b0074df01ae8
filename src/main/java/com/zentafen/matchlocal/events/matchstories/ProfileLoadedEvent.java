package com.zentafen.matchlocal.events.matchstories;

/** The Facebook profile was read; its id is shown under the picker's title. */
public class ProfileLoadedEvent {
    private final String subtitle;

    public ProfileLoadedEvent(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
