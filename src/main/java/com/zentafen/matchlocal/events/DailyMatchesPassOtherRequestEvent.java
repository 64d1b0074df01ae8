package com.zentafen.matchlocal.events;

// [out: LikeConstants] import com.zentafen.matchlocal.constants.LikeConstants.LikeChoice;
// [out: LikeConstants] import com.zentafen.matchlocal.constants.LikeConstants.LikeSource;

public class DailyMatchesPassOtherRequestEvent extends BaseRequestEvent<DailyMatchesPassOtherResponseEvent> {

    private String targetId;

    private int passType;

    private int mobileType;

    public DailyMatchesPassOtherRequestEvent(String targetId) {
// [out: LikeConstants]         this.passType = LikeChoice.NO.getValue();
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
