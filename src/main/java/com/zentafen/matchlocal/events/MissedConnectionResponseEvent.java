/*
 * Overrides getResult to wrap the reply body, cast to MissedConnectionFeed, in a new FeedResponse.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.MissedConnectionFeed;
import com.zentafen.android.networklib.model.response.AttributesResult;
import com.zentafen.android.networklib.model.response.FeedResponse;

public class MissedConnectionResponseEvent extends BaseResponseEvent<MissedConnectionFeed> {
    @Override
    public AttributesResult getResult() {
        if (getResponse() != null) {
            // Only the response is null-checked, so a null body is still wrapped and a
            // FeedResponse is returned whenever a response exists.
            return new FeedResponse((MissedConnectionFeed) getResponse().body());
        }
        return null;
    }
}
