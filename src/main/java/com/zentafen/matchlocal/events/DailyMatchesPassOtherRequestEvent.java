/*
 * Pass request for one target member with fixed codes: passType is InterestType.NO and mobileType
 * is LikesOriginType.ONEPUSHMOBILE, both set in the constructor.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.matchlocal.util.Constants.InterestType;
import com.zentafen.matchlocal.util.Constants.LikesOriginType;

public class DailyMatchesPassOtherRequestEvent extends BaseRequestEvent<DailyMatchesPassOtherResponseEvent> {

    private String targetId;

    /**
     * Has no getter in this class; only the target id and the mobile type are exposed.
     */
    private int passType;

    private int mobileType;

    public DailyMatchesPassOtherRequestEvent(String targetId) {
        this.passType = InterestType.NO.getValue();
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
