package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the missed-connection feed: the members whose paths crossed the current member's.
 */
public class MissedConnectionFeed {

    /** One member in the feed. */
    public static class FeedItem {
        @SerializedName("userId")
        private String userId;
        @SerializedName("handle")
        private String handle;

        public String getUserId() {
            return userId;
        }
    }

    @SerializedName("items")
    private List<FeedItem> missedConnections;

    public List<FeedItem> getMissedConnections() {
        return missedConnections;
    }
}
