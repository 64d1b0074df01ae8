/*
 * Carries a like for one user: the interest type is fixed to the YES value and the origin type is
 * set to the ONEPUSHMOBILE code at construction, and getters only read them.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.matchlocal.util.Constants;

public class MixerLikeRequestEvent extends BaseRequestEvent<MixerLikeResponseEvent> {
    private int interestType = Constants.InterestType.YES.getValue();
    private String userId;
    private int originType;

    public MixerLikeRequestEvent(String userId) {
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
