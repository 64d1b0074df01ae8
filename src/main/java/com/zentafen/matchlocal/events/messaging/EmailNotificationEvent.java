package com.zentafen.matchlocal.events.messaging;

/**
 * Posted when a push notification says a member sent a new message.
 */
public class EmailNotificationEvent {
    private final String userId;

    public EmailNotificationEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
