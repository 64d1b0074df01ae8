package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the API call of the same name in networklib/api; its fields come with the job that reads them.
 */
public class RegisterUserResponse extends BaseResponse {
    @SerializedName("userId")
    private String userId;

    @SerializedName("token")
    private String token;

    /**
     * The new member's id.
     */
    public String getUserId() {
        return userId;
    }

    /**
     * The session token of the new member.
     */
    public String getToken() {
        return token;
    }
}
