package com.zentafen.matchlocal.events;

// [out: LikeConstants] import com.zentafen.matchlocal.constants.LikeConstants.LikeChoice;
// [out: LikeConstants] import com.zentafen.matchlocal.constants.LikeConstants.LikeSource;

public class DailyMatchesLikeOtherRequestEvent extends BaseRequestEvent<DailyMatchesLikeOtherResponseEvent> {

    private String targetId;

    private int likeType;

    private int mobileType;

    public DailyMatchesLikeOtherRequestEvent(String targetId) {
// [out: LikeConstants]         this.likeType = LikeChoice.YES.getValue();
        this.targetId = targetId;
// [out: LikeConstants]         this.mobileType =  LikeSource.ONEPUSHMOBILE.getValue();
    }

    public String getTargetId() {
        return targetId;
    }

    public int getMobileType() {
        return mobileType;
    }

}
