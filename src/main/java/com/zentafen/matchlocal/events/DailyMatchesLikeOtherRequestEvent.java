/*
 * Like request for one target member with fixed codes: likeType is InterestType.YES and mobileType
 * is LikesOriginType.ONEPUSHMOBILE, both set in the constructor.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.matchlocal.util.Constants.InterestType;
import com.zentafen.matchlocal.util.Constants.LikesOriginType;

public class DailyMatchesLikeOtherRequestEvent extends BaseRequestEvent<DailyMatchesLikeOtherResponseEvent> {

    private String targetId;

    /**
     * Has no getter in this class; only the target id and the mobile type are exposed.
     */
    private int likeType;

    private int mobileType;

    public DailyMatchesLikeOtherRequestEvent(String targetId) {
        this.likeType = InterestType.YES.getValue();
        this.targetId = targetId;
        this.mobileType =  LikesOriginType.ONEPUSHMOBILE.getValue();
    }

    public String getTargetId() {
        return targetId;
    }

    public int getMobileType() {
        return mobileType;
    }

}
