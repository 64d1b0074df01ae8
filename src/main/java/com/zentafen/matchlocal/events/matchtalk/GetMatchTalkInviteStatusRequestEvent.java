/*
 * Requests match talk invite status, takes no constructor arguments and is paired with
 * GetMatchTalkInviteStatusResponseEvent.
 */
package com.zentafen.matchlocal.events.matchtalk;

import com.zentafen.matchlocal.events.BaseRequestEvent;

public class GetMatchTalkInviteStatusRequestEvent extends
        BaseRequestEvent<GetMatchTalkInviteStatusResponseEvent> {

    private int userId;

    public GetMatchTalkInviteStatusRequestEvent() {
    }

    public int getUserId() {
        return userId;
    }

}
