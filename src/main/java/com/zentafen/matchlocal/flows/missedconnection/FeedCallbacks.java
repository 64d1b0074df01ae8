package com.zentafen.matchlocal.flows.missedconnection;

import com.zentafen.android.networklib.model.MissedConnectionFeed;

/**
 * What a row of the missed-connection feed tells its list: the row the member opened, and a like
 * that needs a primary photo first.
 */
public interface FeedCallbacks {
    void setSelectedPosition(int position);

    void onPhotoRequired(MissedConnectionFeed.FeedItem item);
}
