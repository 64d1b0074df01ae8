/*
 * Reads the reply body as a Boolean, giving false when there is no response or no body.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.response.AttributesResult;
import com.zentafen.android.networklib.model.response.BooleanResponse;

public class GetReplyForFreeResponseEvent extends BaseResponseEvent {

    public Boolean getReplyForFree() {
        if (getResponse() != null && getResponse().body() != null) {
            return (Boolean) (getResponse().body());
        }
        return false;
    }

    @Override
    public AttributesResult getResult() {
        if (getResponse() != null && getResponse().body() != null) {
            return new BooleanResponse((Boolean) getResponse().body());
        }
        // With no body the result is still a BooleanResponse holding false rather than null, so
        // both branches hand callers a usable object.
        return new BooleanResponse(false);
    }
}
