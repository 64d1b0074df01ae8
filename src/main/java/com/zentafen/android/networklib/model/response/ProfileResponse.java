package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.Profile;

/**
 * Body of the API call of the same name in networklib/api; its fields come with the job that reads them.
 */
public class ProfileResponse extends BaseResponse {
    @SerializedName("profile")
    private Profile profile;

    public Profile getProfile() {
        return profile;
    }
}
