/*
 * Requests top spot impressions, optionally with a filter string; the no-argument form leaves the
 * filter null.
 */
package com.zentafen.matchlocal.events;

public class TopSpotImpressionsRequestEvent extends BaseRequestEvent<TopSpotImpressionsResponseEvent> {

    private String filter;

    public TopSpotImpressionsRequestEvent() {
    }

    public TopSpotImpressionsRequestEvent(String filter){
        this.filter = filter;
    }

    public String getFilter() {
        return filter;
    }
}
