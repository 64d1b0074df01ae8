package com.zentafen.android.networklib.display;

/**
 * The server environment's own attribution ids, used when neither the install nor a link brought
 * any. The only environment is the custom host (see ServerConfig), which has no ids of its own.
 */
public enum ServerEnvironment {
    DEFAULT("", "", "");

    private final String trackingId;
    private final String bannerId;
    private final String defaultId;

    ServerEnvironment(String trackingId, String bannerId, String defaultId) {
        this.trackingId = trackingId;
        this.bannerId = bannerId;
        this.defaultId = defaultId;
    }

    public static ServerEnvironment getCurrent() {
        return DEFAULT;
    }

    public String getTrackingId() {
        return trackingId;
    }

    public String getBannerId() {
        return bannerId;
    }

    public String getDefaultId() {
        return defaultId;
    }
}
