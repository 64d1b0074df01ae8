package com.zentafen.android.networklib.model;

/**
 * The application event a tracking request reports, as the tracking endpoint names it.
 */
public class ApplicationEvent {
    private String name;
    private String trackingCode;

    public ApplicationEvent(String name, String trackingCode) {
        this.name = name;
        this.trackingCode = trackingCode;
    }
}
