package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.CurrentUser;

/**
 * Reply to a login: the member who logged in.
 */
public class LoginResponse extends BaseResponse {
    @SerializedName("user")
    private CurrentUser user;

    public CurrentUser getUser() {
        return user;
    }
}
