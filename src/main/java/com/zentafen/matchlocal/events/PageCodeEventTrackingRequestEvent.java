/*
 * A tracking request that names a page code and an event, sent without authentication.
 */
package com.zentafen.matchlocal.events;

import android.text.TextUtils;

public class PageCodeEventTrackingRequestEvent extends BaseRequestEvent<PageCodeEventTrackingResponseEvent> {

    private final String pageCode;
    private final String eventName;

    public PageCodeEventTrackingRequestEvent(String pageCode, String eventName) {
        this.pageCode = pageCode;
        // A null or empty event name becomes an empty string, so getEventName never returns null;
        // pageCode is stored as given.
        this.eventName = TextUtils.isEmpty(eventName) ? "" : eventName;
    }

    public String getPageCode() {
        return pageCode;
    }

    public String getEventName() {
        return eventName;
    }

    @Override
    public boolean requiresAuthentication() {
        return false;
    }
}
