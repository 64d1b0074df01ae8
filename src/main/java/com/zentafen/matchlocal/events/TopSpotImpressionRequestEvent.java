/*
 * Requests impressions with at most one option set: none, a date formatted by DateParser, or an
 * includeAll flag.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.util.DateParser;

import java.util.Date;

public class TopSpotImpressionRequestEvent extends BaseRequestEvent<TopSpotImpressionResponseEvent> {

    boolean includeAll = false;
    String impressionDate;

    /**
     * Leaves includeAll false and impressionDate null.
     */
    public TopSpotImpressionRequestEvent() {

    }

    /**
     * The date is formatted once, here, so getImpressionDate returns the formatted text.
     */
    public TopSpotImpressionRequestEvent(Date impressionDate) {
        this.impressionDate = DateParser.format(impressionDate);
    }

    public TopSpotImpressionRequestEvent(boolean includeAll) {
        this.includeAll = includeAll;
    }

    public boolean getIncludeAll() {
        return includeAll;
    }

    public String getImpressionDate() {
        return impressionDate;
    }
}
