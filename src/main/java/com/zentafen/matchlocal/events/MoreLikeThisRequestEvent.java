/*
 * Carries the member id for which similar members are requested, fixed at construction.
 */
package com.zentafen.matchlocal.events;

public class MoreLikeThisRequestEvent extends BaseRequestEvent<MoreLikeThisResponseEvent> {


    private final String memberId;

    public MoreLikeThisRequestEvent(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberId() {
        return memberId;
    }

}
