package com.zentafen.matchlocal.events;

import android.text.TextUtils;

public class TrackSearchImpressionsRequestEvent extends BaseRequestEvent<TrackSearchImpressionsResponseEvent> {

    private final int pageIndex;
    private final String searchId;
    private final String sessionId;

    public TrackSearchImpressionsRequestEvent(int pageIndex, String searchId, String sessionId) {
        this.pageIndex = pageIndex;
        // Null or empty ids become "", so neither getter ever returns null.
        this.searchId = TextUtils.isEmpty(searchId)? "" : searchId;
        this.sessionId = TextUtils.isEmpty(sessionId)? "" : sessionId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getSearchId() {
        return searchId;
    }

    public String getSessionId() {
        return sessionId;
    }
}
