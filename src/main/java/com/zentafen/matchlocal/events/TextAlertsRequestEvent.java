/*
 * Immutable request carrying the email and SMS alert choices plus a phone number, answered by
 * TextAlertsResponseEvent.
 */
package com.zentafen.matchlocal.events;

public class TextAlertsRequestEvent extends BaseRequestEvent<TextAlertsResponseEvent> {
    private final boolean emailAlerts;
    private final boolean smsAlerts;
    private final String phoneNumber;


    public TextAlertsRequestEvent(boolean emailAlerts, boolean smsAlerts, String phoneNumber) {
        this.emailAlerts = emailAlerts;
        this.smsAlerts = smsAlerts;
        // The phone number is stored as passed: it is not turned to "" when empty and not checked
        // against smsAlerts.
        this.phoneNumber = phoneNumber;
    }

    public boolean isEmailAlerts() {
        return emailAlerts;
    }

    public boolean isSmsAlerts() {
        return smsAlerts;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
