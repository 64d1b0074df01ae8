/*
 * Answers an invite status request and exposes the inherited response data as an
 * InviteStatusResult through getInviteStatus.
 */
package com.zentafen.matchlocal.events.matchtalk;

import com.zentafen.android.networklib.model.response.AttributesResult;
import com.zentafen.android.networklib.model.response.InviteStatusResult;
import com.zentafen.matchlocal.events.BaseResponseEvent;

public class GetMatchTalkInviteStatusResponseEvent extends
        BaseResponseEvent<InviteStatusResult> {

    private static final String TAG = GetMatchTalkInviteStatusResponseEvent.class
            .getSimpleName();

    @Override
    public AttributesResult getResponseData() {
        return super.getResponseData();
    }

    public InviteStatusResult getInviteStatus() {
        // The cast is unchecked, so data of another type throws ClassCastException, while null
        // passes through.
        return (InviteStatusResult) getResponseData();
    }

}
