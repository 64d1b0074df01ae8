package com.zentafen.android.networklib.model.dailymatches;

/**
 * One profile of the member's daily matches: the member's user id, whether it comes from today's
 * queue (queue type and view type 1) or from the queue of others who liked the member.
 */
public class DailyMatchEntry {
    private String userId;
    private int viewType;
    private int queueType;
    @com.google.gson.annotations.SerializedName("isOnline")
    private boolean online;

    public String getUserId() {
        return userId;
    }

    public int getViewType() {
        return viewType;
    }

    public int getQueueType() {
        return queueType;
    }

    /** Whether the member is online now (their presence icon shows it). */
    public boolean isOnline() {
        return online;
    }
}
