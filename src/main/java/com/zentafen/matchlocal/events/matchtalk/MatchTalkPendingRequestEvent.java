package com.zentafen.matchlocal.events.matchtalk;

import com.zentafen.matchlocal.events.BaseRequestEvent;

/**
 * Asks for the phone invites of one connection status; 2 (the default) is the invites the member
 * sent that wait for an answer.
 */
public class MatchTalkPendingRequestEvent extends BaseRequestEvent<MatchTalkPendingResponseEvent> {
    private final int type;

    public MatchTalkPendingRequestEvent() {
        this(2);
    }

    public MatchTalkPendingRequestEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
