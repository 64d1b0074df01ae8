package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Reply body of the request event of the same name; its other fields come with the job that reads them.
 */
public class AgeVerificationResponse extends BaseResponse {
    @SerializedName("verified")
    private boolean verified;

    public boolean isVerified() {
        return verified;
    }
}
