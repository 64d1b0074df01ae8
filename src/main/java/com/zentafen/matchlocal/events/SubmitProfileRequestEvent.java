/*
 * Request to submit a profile, either as a draft or in final form.
 */
package com.zentafen.matchlocal.events;

public class SubmitProfileRequestEvent extends BaseRequestEvent<SubmitProfileResponseEvent> {
    /**
     * Stays 0 until setProfileId is called; draft is fixed at construction.
     */
    private int profileId;
    private final boolean draft;

    public SubmitProfileRequestEvent(boolean draft) {
        this.draft = draft;
    }

    public boolean isDraft() {
        return draft;
    }

    public int getProfileId() {
        return profileId;
    }

    public void setProfileId(int profileId) {
        this.profileId = profileId;
    }
}
