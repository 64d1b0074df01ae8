package com.zentafen.matchlocal.events;

// [out: LikeConstants] import com.zentafen.matchlocal.constants.LikeConstants;

public class DailyMatchesPassRequestEvent extends BaseRequestEvent<DailyMatchesPassResponseEvent> {

    private String targetId;

    private int mobileType;

    public DailyMatchesPassRequestEvent(String targetId) {
        this.targetId = targetId;
// [out: LikeConstants]         this.mobileType = LikeConstants.LikeSource.ONEPUSHMOBILE.getValue();
    }

    public String getTargetId() {
        return targetId;
    }

    public int getMobileType() {
        return mobileType;
    }

}
