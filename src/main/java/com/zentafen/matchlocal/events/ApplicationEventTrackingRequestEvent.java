/*
 * Carries an app event to track: a name, an optional TrackingPayload and an optional
 * ApplicationEvent.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.ApplicationEvent;
import com.zentafen.android.networklib.model.TrackingPayload;
import com.zentafen.android.networklib.util.SiteUtils;
import com.zentafen.matchlocal.log.AppLogger;

public class ApplicationEventTrackingRequestEvent extends BaseRequestEvent<ApplicationEventTrackingResponseEvent> {

    private TrackingPayload eventData;
    private ApplicationEvent eventInfo;
    private String eventName;

    /**
     * Leaves eventName null, so getTrackingCode would then end in the text "null".
     */
    public ApplicationEventTrackingRequestEvent() {

        AppLogger.debug("ApplicationEventTrackingRequestEvent", "zero arg constructor");

    }

    public ApplicationEventTrackingRequestEvent(String eventName) {
        this.eventName = eventName;
    }

    public ApplicationEventTrackingRequestEvent(String eventName, TrackingPayload eventData) {
        this(eventName);
        // The payload is optional; a null argument leaves eventData unset.
        if (eventData != null) {
            setEventData(eventData);
        }
    }


    /**
     * Overrides the base retry answer with false for every tracking request.
     */
    @Override
    public boolean shouldRetry() {
        return false;
    }

    public TrackingPayload getEventData() {
        return eventData;
    }

    public void setEventData(TrackingPayload eventData) {
        this.eventData = eventData;
    }

    public String getEventName() {
        return eventName;
    }

    /**
     * Concatenates "SC", the site code and the event name; a site code of 7 and the name "Login"
     * give "SC7Login".
     */
    public String getTrackingCode() {
        return "SC" + SiteUtils.getSiteCode() + getEventName();
    }

    public void setEventInfo(ApplicationEvent eventInfo) {
        this.eventInfo = eventInfo;
    }

    public ApplicationEvent getEventInfo() {
        return eventInfo;
    }
}
