package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.CurrentUser;

/**
 * The reply to the member's own user call: the member as the session knows it.
 */
public class UserResult extends AttributesResult {
    @SerializedName("mobileSession")
    private CurrentUser mobileSession;

    public CurrentUser getMobileSession() {
        return mobileSession;
    }
}
