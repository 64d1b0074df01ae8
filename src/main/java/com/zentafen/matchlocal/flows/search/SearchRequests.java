package com.zentafen.matchlocal.flows.search;

import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.events.RemoveFromSearchRequestEvent;
import com.zentafen.matchlocal.events.SearchRequestEvent;

/**
 * The search screen's server calls, registered with the request layer at start: a search page by
 * the stored filters, and hiding a member from the results.
 */
public final class SearchRequests {

    private SearchRequests() {
    }

    public static void register() {
        ApiRequests.register(SearchRequestEvent.class, (client, request) ->
                client.getSearchApi().search(request.getParams(), request.getMultiValueFilters()));
        ApiRequests.register(RemoveFromSearchRequestEvent.class, (client, request) ->
                client.getSearchApi().removeFromSearch(request.getMemberId()));
    }
}
