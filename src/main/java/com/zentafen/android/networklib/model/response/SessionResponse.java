package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to a session request: the session token for the given credentials.
 */
public class SessionResponse extends BaseResponse {
    @SerializedName("token")
    private String token;

    public String getToken() {
        return token;
    }
}
