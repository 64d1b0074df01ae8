package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.Voicemail;

import java.util.ArrayList;

/**
 * Body of the API call of the same name in networklib/api: the member's voicemails, newest first.
 */
public class VoicemailsResponse extends BaseResponse {
    @SerializedName("voicemails")
    private ArrayList<Voicemail> voicemails;

    public ArrayList<Voicemail> getVoicemails() {
        return voicemails == null ? new ArrayList<>() : voicemails;
    }
}
