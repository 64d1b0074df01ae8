/*
 * Request for phone verification, carrying the phone number and an integer channel; its reply is
 * built as a PhoneVerificationResponeEvent through the base class's type token.
 */
package com.zentafen.matchlocal.events.matchtalk;

import com.zentafen.matchlocal.events.RequestEvent;

public class PhoneVerificationRequestEvent extends RequestEvent<PhoneVerificationResponeEvent> {
    private int channel;
    private String phoneNumber;

    public PhoneVerificationRequestEvent(String phoneNumber, int channel) {
        this.phoneNumber = phoneNumber;
        this.channel = channel;
    }

    public int getChannel() {
        return this.channel;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }
}
