package com.zentafen.android.networklib.model.response;

import com.zentafen.android.networklib.model.MissedConnectionFeed;

/**
 * The missed-connection feed of a reply, as the feed's response event hands it on.
 */
public class FeedResponse extends AttributesResult {
    private final MissedConnectionFeed feed;

    public FeedResponse(MissedConnectionFeed feed) {
        this.feed = feed;
    }

    public MissedConnectionFeed getFeed() {
        return feed;
    }

    public MissedConnectionFeed getData() {
        return feed;
    }
}
