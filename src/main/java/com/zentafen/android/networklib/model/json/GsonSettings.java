package com.zentafen.android.networklib.model.json;

/**
 * Gson settings shared by the API clients: the date format of the server's JSON.
 */
public final class GsonSettings {
    /** With the zone the server marks (its dates are UTC, "Z"): read in the device's zone they were hours off. */
    public static final String CONFIG = "yyyy-MM-dd'T'HH:mm:ssX";

    private GsonSettings() {
    }
}
