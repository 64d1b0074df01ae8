package com.zentafen.android.networklib.model.json;

/**
 * Gson settings shared by the API clients: the date format of the server's JSON.
 */
public final class GsonSettings {
    /** The server's dates carry their zone (UTC, "Z"). */
    public static final String CONFIG = "yyyy-MM-dd'T'HH:mm:ssX";

    private GsonSettings() {
    }
}
