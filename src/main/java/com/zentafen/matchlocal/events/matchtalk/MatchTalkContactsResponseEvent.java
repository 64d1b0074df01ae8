/*
 * Answers a contacts request and exposes the inherited data as a MatchTalkListResult through
 * getContacts.
 */
package com.zentafen.matchlocal.events.matchtalk;

import com.zentafen.android.networklib.model.response.AttributesResult;
import com.zentafen.android.networklib.model.response.MatchTalkListResult;
import com.zentafen.matchlocal.events.BaseResponseEvent;

public class MatchTalkContactsResponseEvent extends
        BaseResponseEvent<MatchTalkListResult> {

    private static final String TAG = MatchTalkContactsResponseEvent.class
            .getSimpleName();


    @Override
    public AttributesResult getResponseData() {
        return super.getResponseData();
    }

    public MatchTalkListResult getContacts() {
        // The cast is unchecked, so data of another type throws ClassCastException.
        return (MatchTalkListResult) getResponseData();
    }
}
