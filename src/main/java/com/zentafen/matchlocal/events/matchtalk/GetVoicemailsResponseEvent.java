/*
 * Answers a voicemail page request by exposing the data as a VoicemailsResponse and its voicemail
 * list.
 */
package com.zentafen.matchlocal.events.matchtalk;

import com.zentafen.android.networklib.model.Voicemail;
import com.zentafen.android.networklib.model.response.VoicemailsResponse;
import com.zentafen.android.networklib.model.response.AttributesResult;
import com.zentafen.matchlocal.events.BaseResponseEvent;

import java.util.ArrayList;

public class GetVoicemailsResponseEvent extends
        BaseResponseEvent<VoicemailsResponse> {

    private static final String TAG = GetVoicemailsResponseEvent.class
            .getSimpleName();

    @Override
    public AttributesResult getResponseData() {
        return super.getResponseData();
    }

    public VoicemailsResponse getVoicemailsResponse() { return (VoicemailsResponse) getResponseData(); }

    public ArrayList<Voicemail> getVoicemails() {
        // Returns a new empty list when no response data exists, so callers can iterate without a
        // null check; otherwise it returns the response's own list.
        return getVoicemailsResponse() == null ? new ArrayList<Voicemail>() : getVoicemailsResponse().getVoicemails();
    }
}
