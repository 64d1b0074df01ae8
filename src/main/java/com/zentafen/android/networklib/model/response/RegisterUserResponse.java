package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.CurrentUser;

/**
 * Body of the API call of the same name in networklib/api; its fields come with the job that reads them.
 */
public class RegisterUserResponse extends BaseResponse {
    @SerializedName("userId")
    private String userId;

    @SerializedName("token")
    private String token;

    @SerializedName("user")
    private CurrentUser user;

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

    /**
     * The new member, as the login gives her.
     */
    public CurrentUser getUser() {
        return user;
    }
}
