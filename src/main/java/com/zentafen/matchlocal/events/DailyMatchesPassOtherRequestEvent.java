package com.zentafen.matchlocal.events;

import com.zentafen.matchlocal.constants.LikeConstants.LikeChoice;
import com.zentafen.matchlocal.constants.LikeConstants.LikeSource;

public class DailyMatchesPassOtherRequestEvent extends BaseRequestEvent<DailyMatchesPassOtherResponseEvent> {

    private String targetId;

    private int passType;

    private int mobileType;

    public DailyMatchesPassOtherRequestEvent(String targetId) {
        this.passType = LikeChoice.NO.getValue();
        this.targetId = targetId;
        this.mobileType =  LikeSource.ONEPUSHMOBILE.getValue();
    }

    public String getTargetId() {
        return targetId;
    }

    public int getMobileType() {
        return mobileType;
    }

}
