package com.zentafen.matchlocal.events;

// [out: LikeConstants] import com.zentafen.matchlocal.constants.LikeConstants;

public class DailyMatchesLikeRequestEvent extends BaseRequestEvent<DailyMatchesLikeResponseEvent> {

    private String targetId;

    private int mobileType;

    public DailyMatchesLikeRequestEvent(String targetId) {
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
