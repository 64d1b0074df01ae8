package com.zentafen.matchlocal.events;

/**
 * Sets whether the member's profile shows in search (1 shows it; the settings screen sends the
 * value of the chosen option).
 */
public class ProfileVisibilityRequestEvent extends BaseRequestEvent<ProfileVisibilityResponseEvent> {

    private final String userId;
    private final boolean hidden;
    private final int visibility;

    public ProfileVisibilityRequestEvent(String userId, boolean hidden, int visibility) {
        this.userId = userId;
        this.hidden = hidden;
        this.visibility = visibility;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isHidden() {
        return hidden;
    }

    public int getVisibility() {
        return visibility;
    }
}
