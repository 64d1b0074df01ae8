package com.zentafen.matchlocal.events;

/**
 * Asks for a member's one-page ("G4") profile.
 */
public class ProfileG4RequestEvent {
    private final String userId;

    public ProfileG4RequestEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
