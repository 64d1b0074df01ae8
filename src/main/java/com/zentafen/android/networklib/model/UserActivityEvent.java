package com.zentafen.android.networklib.model;

/**
 * One numbered user-activity observation sent to the analytics endpoint: a page view, a user
 * action or an information event, framed by the page view it happened on.
 */
public class UserActivityEvent {
    private final String eventId;
    private final String viewId;
    private final int sequence;
    private final int observationType;
    private final String timestamp;
    private final String name;
    private final boolean fromApp;

    public UserActivityEvent(String eventId, String viewId, int sequence, int observationType,
            String timestamp, String name, boolean fromApp) {
        this.eventId = eventId;
        this.viewId = viewId;
        this.sequence = sequence;
        this.observationType = observationType;
        this.timestamp = timestamp;
        this.name = name;
        this.fromApp = fromApp;
    }

    public String getEventId() {
        return eventId;
    }

    public String getViewId() {
        return viewId;
    }
}
