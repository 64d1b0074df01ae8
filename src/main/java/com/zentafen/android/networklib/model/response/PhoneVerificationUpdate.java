package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * The code the member received, sent back to verify the phone number.
 */
public class PhoneVerificationUpdate extends ProfileUpdateResponse {
    @SerializedName("phoneNumber")
    private String phoneNumber;
    @SerializedName("token")
    private String token;

    public PhoneVerificationUpdate(String phoneNumber, String token) {
        this.phoneNumber = phoneNumber;
        this.token = token;
    }
}
