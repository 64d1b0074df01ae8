package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Body of RegistrationApi.authAnonymous: the token of the visitor's session and its id.
 */
public class AuthAnonymousResponse extends BaseResponse {
    @SerializedName("token")
    private String token;

    @SerializedName("sid")
    private String sid;

    public String getToken() {
        return token;
    }

    public String getSid() {
        return sid;
    }
}
