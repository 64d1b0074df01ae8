package com.zentafen.matchlocal.events.matchtalk;

import com.zentafen.matchlocal.events.BaseRequestEvent;

/**
 * Asks the server to send a verification code to a phone number, by text message (type 2) or
 * by a voice call (type 1).
 */
public class PhoneVerificationRequestEvent extends BaseRequestEvent<PhoneVerificationResponeEvent> {
    private final String phoneNumber;
    private final int verificationType;

    public PhoneVerificationRequestEvent(String phoneNumber, int verificationType) {
        this.phoneNumber = phoneNumber;
        this.verificationType = verificationType;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int getVerificationType() {
        return verificationType;
    }
}
