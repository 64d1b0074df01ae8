package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.response.AttributesResult;
import com.zentafen.android.networklib.model.response.BooleanResponse;

public class GetReplyForFreeResponseEvent extends BaseResponseEvent {

    public Boolean getReplyForFree() {
        if (getResponse() != null && getResponse().e() != null) {
            return (Boolean) (getResponse().e());
        }
        return false;
    }

    @Override
    public AttributesResult getResult() {
        if (getResponse() != null && getResponse().e() != null) {
            return new BooleanResponse((Boolean) getResponse().e());
        }
        return new BooleanResponse(false);
    }
}
