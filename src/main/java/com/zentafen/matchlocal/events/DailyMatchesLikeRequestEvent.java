package com.zentafen.matchlocal.events;

import com.zentafen.matchlocal.constants.LikeConstants;

public class DailyMatchesLikeRequestEvent extends BaseRequestEvent<DailyMatchesLikeResponseEvent> {

    private String targetId;

    private int mobileType;

    public DailyMatchesLikeRequestEvent(String targetId) {
        this.targetId = targetId;
        this.mobileType = LikeConstants.LikeSource.ONEPUSHMOBILE.getValue();
    }

    public String getTargetId() {
        return targetId;
    }

    public int getMobileType() {
        return mobileType;
    }
}
