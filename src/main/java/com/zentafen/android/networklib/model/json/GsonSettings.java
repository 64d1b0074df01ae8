package com.zentafen.android.networklib.model.json;

/**
 * Gson settings shared by the API clients: the date format of the server's JSON.
 */
public final class GsonSettings {
    public static final String CONFIG = "yyyy-MM-dd'T'HH:mm:ss";

    private GsonSettings() {
    }
}
