package com.zentafen.matchlocal.events.matchtalk;

import com.zentafen.matchlocal.events.BaseRequestEvent;

public class AcceptMatchTalkInviteRequestEvent extends
        BaseRequestEvent<AcceptMatchTalkInviteResponseEvent> {
    private String userId;

    private String note;

    private int mode;

    /**
     * @param userId The userId of the person requesting the invite.
     * @param note The note that the person sent with the invite.
     */
    public AcceptMatchTalkInviteRequestEvent(String userId, String note) {
        this.userId = userId;
        this.note = note;
        this.mode = 1;
    }

    public String getUserId() {
        return userId;
    }

    public int getMode() {
        return mode;
    }

    public String getNote() { return note; }
}
