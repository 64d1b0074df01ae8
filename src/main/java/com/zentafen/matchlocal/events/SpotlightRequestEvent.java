package com.zentafen.matchlocal.events;

/**
 * Asks for up to limit spotlight profiles; the page index comes back on the response, so that each
 * zero state takes only the answer to its own request.
 */
public class SpotlightRequestEvent extends BaseRequestEvent<SpotlightResponseEvent> {

    private int limit;
    private int pageIndex;

    public SpotlightRequestEvent(int limit, int pageIndex) {
        this.limit = limit;
        this.pageIndex = pageIndex;
    }

    public int getLimit() {
        return limit;
    }

    public int getPageIndex() {
        return pageIndex;
    }
}
