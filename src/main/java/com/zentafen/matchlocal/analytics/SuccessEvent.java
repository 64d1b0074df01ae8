package com.zentafen.matchlocal.analytics;

/**
 * Posted on the bus when a tracked success (registration, subscription, photo upload) happens.
 */
public class SuccessEvent {
    private final String name;
    private final String sessionId;

    public SuccessEvent(String name, String sessionId) {
        this.name = name;
        this.sessionId = sessionId;
    }

    public String getName() {
        return name;
    }

    public String getSessionId() {
        return sessionId;
    }
}
