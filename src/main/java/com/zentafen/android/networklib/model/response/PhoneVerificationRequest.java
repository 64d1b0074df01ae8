package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Asks the server to send a verification code to a phone number (channel 1 a call, 2 a text message).
 */
public class PhoneVerificationRequest extends ProfileUpdateResponse {
    @SerializedName("phoneNumber")
    private String phoneNumber;
    @SerializedName("channel")
    private int channel;

    public PhoneVerificationRequest(String phoneNumber, int channel) {
        this.phoneNumber = phoneNumber;
        this.channel = channel;
    }
}
