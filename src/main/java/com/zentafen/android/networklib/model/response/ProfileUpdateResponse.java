/*
 * PhoneVerificationRequest, PhoneVerificationStatus and PhoneVerificationUpdate extend this class,
 * so each carries the "status" key beside its own fields.
 */
package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.ResponseStatus;

/**
 * Reply body with a status block.
 */
public class ProfileUpdateResponse {
    @SerializedName("status")
    private ResponseStatus status;

    /**
     * Null when no status was set.
     */
    public ResponseStatus getStatus() {
        return status;
    }
}
