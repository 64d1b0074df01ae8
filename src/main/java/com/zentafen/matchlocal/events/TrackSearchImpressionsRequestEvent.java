/*
 * Request to record search impressions for one page index of a search. It is built either from a
 * session id or from an explicit impression list, and only the list constructor sets impressions.
 */
package com.zentafen.matchlocal.events;

import android.text.TextUtils;

import com.e2p.data.api.discovery.model.TrackSearchImpressionTopSpotImpression;

import java.util.List;

public class TrackSearchImpressionsRequestEvent extends BaseRequestEvent<TrackSearchImpressionsResponseEvent> {

    private final int pageIndex;
    private final String searchId;
    private final String sessionId;
    /** The members shown, when the page names them (else the one member of sessionId). */
    private List<TrackSearchImpressionTopSpotImpression> impressions;

    public TrackSearchImpressionsRequestEvent(int pageIndex, String searchId, String sessionId) {
        this.pageIndex = pageIndex;
        // Null or empty ids become "", so these getters never return null. For example, (2, null,
        // "abc") gives searchId "", sessionId "abc" and impressions null.
        this.searchId = TextUtils.isEmpty(searchId)? "" : searchId;
        this.sessionId = TextUtils.isEmpty(sessionId)? "" : sessionId;
    }

    public TrackSearchImpressionsRequestEvent(int pageIndex, String searchId, List<TrackSearchImpressionTopSpotImpression> impressions) {
        // Passes "", so sessionId is always empty when an impression list is given.
        this(pageIndex, searchId, "");
        this.impressions = impressions;
    }

    public List<TrackSearchImpressionTopSpotImpression> getImpressions() {
        return impressions;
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
