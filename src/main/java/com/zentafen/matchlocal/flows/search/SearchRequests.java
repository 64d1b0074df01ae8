package com.zentafen.matchlocal.flows.search;

import com.e2p.data.api.discovery.model.TrackSearchImpressionPostRequest;
import com.e2p.data.api.discovery.model.TrackSearchImpressionTopSpotImpression;
import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.events.RemoveFromSearchRequestEvent;
import com.zentafen.matchlocal.events.SearchRequestEvent;
import com.zentafen.matchlocal.events.TrackSearchImpressionsRequestEvent;

import java.util.Collections;

/**
 * The search screen's server calls, registered with the request layer at start: a search page by
 * the stored filters, hiding a member from the results, and the members a search (the missed-connection
 * feed's, type 37) showed: its page index is the search type and its session id the member shown.
 */
public final class SearchRequests {

    private SearchRequests() {
    }

    public static void register() {
        ApiRequests.register(SearchRequestEvent.class, (client, request) ->
                client.getSearchApi().search(request.getParams(), request.getMultiValueFilters()));
        ApiRequests.register(RemoveFromSearchRequestEvent.class, (client, request) ->
                client.getSearchApi().removeFromSearch(request.getMemberId()));
        ApiRequests.register(TrackSearchImpressionsRequestEvent.class, (client, request) ->
                client.getSearchApi().trackSearchImpressions(new TrackSearchImpressionPostRequest(request.getSearchId(),
                        request.getPageIndex(), request.getImpressions() != null ? request.getImpressions() : Collections.singletonList(
                        new TrackSearchImpressionTopSpotImpression(request.getSessionId(), false)))));
    }
}
