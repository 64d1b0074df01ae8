package com.zentafen.matchlocal.events;

/**
 * Hides a member from the user's search results on the server.
 */
public class RemoveFromSearchRequestEvent extends BaseRequestEvent<RemoveFromSearchResponseEvent> {
    private final String memberId;
    private final String handle;

    public RemoveFromSearchRequestEvent(String memberId, String handle) {
        this.memberId = memberId;
        this.handle = handle;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getHandle() {
        return handle;
    }
}
