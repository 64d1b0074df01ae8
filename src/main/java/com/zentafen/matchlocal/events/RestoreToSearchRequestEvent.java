/*
 * Carries the id of the member to restore to search; the constructor argument is stored as
 * memberId.
 */
package com.zentafen.matchlocal.events;

public class RestoreToSearchRequestEvent extends BaseRequestEvent<RestoreToSearchResponseEvent> {

    private final String memberId;


    public RestoreToSearchRequestEvent(String matchID) {
        this.memberId = matchID;
    }

    public String getMemberId() {
        return memberId;
    }
}
