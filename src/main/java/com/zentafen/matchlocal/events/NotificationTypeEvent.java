package com.zentafen.matchlocal.events;

/**
 * The notifications tab's page now shown: "everything" or "likes".
 */
public class NotificationTypeEvent {
    private final String notificationType;

    public NotificationTypeEvent(String notificationType) {
        this.notificationType = notificationType;
    }

    public String getNotificationType() {
        return notificationType;
    }
}
