package com.zentafen.matchlocal.flows.dailymatches;

/**
 * Posted when the member liked a daily match of today's queue: that match's page offers to send a
 * message.
 */
public class DailyMessageEvent {

    private final String userId;

    public DailyMessageEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
