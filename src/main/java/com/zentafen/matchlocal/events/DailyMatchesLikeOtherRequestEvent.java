package com.zentafen.matchlocal.events;

import com.zentafen.matchlocal.constants.LikeConstants.LikeChoice;
import com.zentafen.matchlocal.constants.LikeConstants.LikeSource;

public class DailyMatchesLikeOtherRequestEvent extends BaseRequestEvent<DailyMatchesLikeOtherResponseEvent> {

    private String targetId;

    private int likeType;

    private int mobileType;

    public DailyMatchesLikeOtherRequestEvent(String targetId) {
        this.likeType = LikeChoice.YES.getValue();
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
