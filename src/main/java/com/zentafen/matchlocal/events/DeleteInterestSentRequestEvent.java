/*
 * Holds the member id whose sent interest is to be deleted; the id is final and set only in the
 * constructor.
 */
package com.zentafen.matchlocal.events;

public class DeleteInterestSentRequestEvent extends BaseRequestEvent<DeleteInterestSentResponseEvent> {

    private final String memberId;

    public DeleteInterestSentRequestEvent(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberId() {
        return memberId;
    }

}
