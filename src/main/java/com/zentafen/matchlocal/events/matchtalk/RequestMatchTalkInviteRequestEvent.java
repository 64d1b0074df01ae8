/*
 * Sends a match talk invite to one user, identified by a string id, paired with
 * RequestMatchTalkInviteResponseEvent.
 */
package com.zentafen.matchlocal.events.matchtalk;

import com.zentafen.matchlocal.events.BaseRequestEvent;

public class RequestMatchTalkInviteRequestEvent extends
        BaseRequestEvent<RequestMatchTalkInviteResponseEvent> {

    private String userId;

    /**
     * @param userId The target of match talk invite
     */
    public RequestMatchTalkInviteRequestEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

}
