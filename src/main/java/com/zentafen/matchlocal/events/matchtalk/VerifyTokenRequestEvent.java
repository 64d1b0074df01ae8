package com.zentafen.matchlocal.events.matchtalk;

import com.zentafen.matchlocal.events.RequestEvent;

/**
 * Sends the code the member received, to prove the phone number is theirs.
 */
public class VerifyTokenRequestEvent extends RequestEvent<VerifyTokenResponseEvent> {
    private final String phoneNumber;
    private final String token;

    public VerifyTokenRequestEvent(String phoneNumber, String token) {
        this.phoneNumber = phoneNumber;
        this.token = token;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getToken() {
        return token;
    }
}
