package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the API call of the same name in networklib/api: whether the member's phone number is
 * verified.
 */
public class PhoneVerificationStatus extends ProfileUpdateResponse {
    @SerializedName("isVerified")
    private boolean verified;

    public boolean isVerified() {
        return verified;
    }
}
