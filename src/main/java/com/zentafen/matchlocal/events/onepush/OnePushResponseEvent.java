package com.zentafen.matchlocal.events.onepush;

import com.zentafen.android.networklib.model.onepush.OnePushPayload;
import com.zentafen.android.networklib.model.response.AttributesResult;
import com.zentafen.matchlocal.events.BaseResponseEvent;

public class OnePushResponseEvent extends BaseResponseEvent<OnePushPayload>
{
    /**
     * Routes through getPayload, so both getters return the same cast object.
     */
    @Override
    public AttributesResult getResponse()
    {
        return getPayload();
    }

    public OnePushPayload getPayload()
    {
        // Casting null yields null. Any other non-OnePushPayload response throws
        // ClassCastException.
        return (OnePushPayload) super.getResponse();
    }
}
