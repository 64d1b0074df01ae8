package com.zentafen.matchlocal.events;

/**
 * Asks for another member's profile by their encrypted user id (the one-page profile screen).
 */
public class ProfileG4RequestEvent extends BaseRequestEvent<ProfileG4ResponseEvent> {
    private final String userId;

    public ProfileG4RequestEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
