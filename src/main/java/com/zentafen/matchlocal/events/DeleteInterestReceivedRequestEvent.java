/*
 * Holds the member id whose received interest is to be deleted; the id is final and set only in
 * the constructor.
 */
package com.zentafen.matchlocal.events;

public class DeleteInterestReceivedRequestEvent extends BaseRequestEvent<DeleteInterestReceivedResponseEvent> {

    private final String memberId;

    public DeleteInterestReceivedRequestEvent(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberId() {
        return memberId;
    }

}
