package com.zentafen.matchlocal.events;

/**
 * Posted when a message push arrives while the app is in the foreground: the sender whose profile
 * the open screens may refresh.
 */
public class SenderProfileRequestEvent {
    private final String senderUserId;

    public SenderProfileRequestEvent(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }
}
