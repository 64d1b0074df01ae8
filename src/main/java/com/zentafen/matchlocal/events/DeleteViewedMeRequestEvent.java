/*
 * Carries the member id to remove from the viewed-me list, fixed at construction.
 */
package com.zentafen.matchlocal.events;

public class DeleteViewedMeRequestEvent extends BaseRequestEvent<DeleteViewedMeResponseEvent> {

    private final String memberId;

    public DeleteViewedMeRequestEvent(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberId() {
        return memberId;
    }

}
