/*
 * Answers an invite acceptance by exposing its data as an AcceptInviteResult and recovering the
 * note from the AcceptMatchTalkInviteRequestEvent that produced it.
 */
package com.zentafen.matchlocal.events.matchtalk;

import com.zentafen.android.networklib.model.AcceptInviteResult;
import com.zentafen.android.networklib.model.response.AttributesResult;
import com.zentafen.matchlocal.events.BaseResponseEvent;

public class AcceptMatchTalkInviteResponseEvent extends
        BaseResponseEvent<AcceptInviteResult> {

    private static final String TAG = AcceptMatchTalkInviteResponseEvent.class
            .getSimpleName();

    public AcceptInviteResult getInviteResult() {
        // Calls super directly because the getResponseData override below calls this method and
        // would otherwise recurse without end.
        return (AcceptInviteResult) super.getResponseData();
    }

    public AcceptInviteResult getResult() {
        return getInviteResult();
    }

    @Override
    public AttributesResult getResponseData() {
        return getInviteResult();
    }

    public String getInviteNote(){
        // Gives the request's note only when a result is present and otherwise returns null.
        return getResult() != null ? ((AcceptMatchTalkInviteRequestEvent)getRequest()).getNote() : null;
    }
}
