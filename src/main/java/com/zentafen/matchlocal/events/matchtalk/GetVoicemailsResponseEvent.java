package com.zentafen.matchlocal.events.matchtalk;

import com.zentafen.android.networklib.model.Voicemail;
import com.zentafen.android.networklib.model.response.VoicemailsData;
import com.zentafen.android.networklib.model.response.AttributesResult;
import com.zentafen.matchlocal.events.BaseResponseEvent;

import java.util.ArrayList;

public class GetVoicemailsResponseEvent extends
        BaseResponseEvent<VoicemailsData> {

    private static final String TAG = GetVoicemailsResponseEvent.class
            .getSimpleName();

    @Override
    public AttributesResult getResponseData() {
        return super.getResponseData();
    }

    public VoicemailsData getVoicemailsData() { return (VoicemailsData) getResponseData(); }

    public ArrayList<Voicemail> getVoicemails() {
        return getVoicemailsData() == null ? new ArrayList<Voicemail>() : getVoicemailsData().getVoicemails();
    }
}
