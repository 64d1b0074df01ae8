/*
 * Pass request for one target member id, with mobileType set to the ONEPUSHMOBILE origin code;
 * unlike the Other variant it holds no pass type field.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.matchlocal.util.Constants;

public class DailyMatchesPassRequestEvent extends BaseRequestEvent<DailyMatchesPassResponseEvent> {

    private String targetId;

    private int mobileType;

    public DailyMatchesPassRequestEvent(String targetId) {
        this.targetId = targetId;
        this.mobileType = Constants.LikesOriginType.ONEPUSHMOBILE.getValue();
    }

    public String getTargetId() {
        return targetId;
    }

    public int getMobileType() {
        return mobileType;
    }

}
