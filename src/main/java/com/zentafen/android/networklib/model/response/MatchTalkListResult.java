package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.MatchTalkConnection;

import java.util.ArrayList;

/**
 * Reply body of the request event of the same name: a list of phone connections (contacts and
 * invites) of the member.
 */
public class MatchTalkListResult extends BaseResponse {
    @SerializedName("connections")
    private ArrayList<MatchTalkConnection> connections;

    public ArrayList<MatchTalkConnection> getConnections() {
        return connections == null ? new ArrayList<>() : connections;
    }
}
