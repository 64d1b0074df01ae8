/*
 * Request that records whether a member id was liked. Its reply type is
 * MissedConnectionResponseEvent, so the answer arrives as a feed result.
 */
package com.zentafen.matchlocal.events;

public class MissedConnectionUserLikeEvent extends BaseRequestEvent<MissedConnectionResponseEvent> {
    private String memberId;
    private boolean liked;

    public MissedConnectionUserLikeEvent(String memberId, boolean liked) {
        this.memberId = memberId;
        this.liked = liked;
    }

    public String getMemberId() {
        return memberId;
    }

    public boolean isLiked() {
        return liked;
    }
}
