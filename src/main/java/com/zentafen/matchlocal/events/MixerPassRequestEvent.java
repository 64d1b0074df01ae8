/*
 * Mirrors the like request, but the interest type is fixed to the NO value; the origin type is set
 * to the ONEPUSHMOBILE code, and neither value can change.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.matchlocal.util.Constants;

public class MixerPassRequestEvent extends BaseRequestEvent<MixerPassResponseEvent> {
    private int interestType = Constants.InterestType.NO.getValue();
    private String userId;
    private int originType;

    public MixerPassRequestEvent(String userId) {
        this.userId = userId;
        this.originType = Constants.LikesOriginType.ONEPUSHMOBILE.getCode();
    }

    public int getInterestType() {
        return interestType;
    }

    public String getUserId() {
        return userId;
    }

    public int getOriginType() {
        return originType;
    }
}
