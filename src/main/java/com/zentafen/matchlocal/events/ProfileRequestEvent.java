/*
 * Identifies a profile by either its numeric id or its username. Each constructor sets one and
 * leaves the other at 0 or null, so readers must check which one was given.
 */
package com.zentafen.matchlocal.events;

public class ProfileRequestEvent extends BaseRequestEvent<ProfileResponseEvent> {
    private final int profileId;
    private final String username;

    public ProfileRequestEvent(int profileId) {
        this.profileId = profileId;
        username = null;
    }

    public ProfileRequestEvent(String username) {
        this.profileId = 0;
        this.username = username;
    }

    public int getProfileId() {
        return profileId;
    }

    public String getUsername() {
        return username;
    }

}
