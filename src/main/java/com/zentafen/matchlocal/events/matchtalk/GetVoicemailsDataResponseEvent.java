/*
 * Answers a voicemail data request and is typed on Object, returning the inherited response data
 * unchanged.
 */
package com.zentafen.matchlocal.events.matchtalk;

import com.zentafen.android.networklib.model.response.AttributesResult;
import com.zentafen.matchlocal.events.BaseResponseEvent;

public class GetVoicemailsDataResponseEvent extends
        BaseResponseEvent<Object> {

    private static final String TAG = GetVoicemailsDataResponseEvent.class
            .getSimpleName();



    @Override
    public AttributesResult getResponseData() {
        return super.getResponseData();
    }

}
