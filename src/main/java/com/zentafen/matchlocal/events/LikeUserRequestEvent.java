/*
 * Request to like a user, carrying the target id, the interest type, where the like came from and
 * a notify flag.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.matchlocal.util.Constants;

public class LikeUserRequestEvent extends BaseRequestEvent<LikeUserResponseEvent> {

    private String userId;
    private Constants.InterestType interestType;
    private Constants.LikesOriginType originType;
    private boolean notify;

    /**
     * Leaves notify at false; use the four-argument form to set it.
     */
    public LikeUserRequestEvent(String userId,  Constants.InterestType interestType, final Constants.LikesOriginType originType) {
        this.userId = userId;
        this.interestType = interestType;
        this.originType = originType;
    }

    /**
     * Sets the same three fields as the shorter constructor, plus notify.
     */
    public LikeUserRequestEvent(String userId, Constants.InterestType interestType, final Constants.LikesOriginType originType, boolean notify) {
        this.userId = userId;
        this.interestType = interestType;
        this.originType = originType;
        this.notify = notify;
    }

    public String getUserId() {
        return userId;
    }

    public Constants.InterestType getInterestType() {
        return interestType;
    }

    public Constants.LikesOriginType getLikesOriginType() {
        return originType;
    }
}
