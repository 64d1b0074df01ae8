/*
 * Keeps one process-wide wrapper over a private preferences file and reads and writes typed values
 * in it by key. Each put edits one key and applies it, so the new value is readable at once while
 * the disk write finishes in the background. It also holds a random install id that is made on the
 * first request and reused on every later one.
 */
package com.zentafen.android.networklib.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The network library's own preferences file.
 */
public final class SharedPrefsManager {
    private static SharedPrefsManager instance;
    private final SharedPreferences preferences;

    private SharedPrefsManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("com.zentafen.mobile.shared.preferences", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so concurrent first calls build only one instance; the context of the first
     * call opens the file, and later contexts are ignored.
     */
    public static synchronized SharedPrefsManager getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPrefsManager(context);
        }
        return instance;
    }

    /**
     * An id made once per install, sent as the device id.
     */
    public synchronized UUID getInstallId() {
        // The method is synchronized so two concurrent first calls cannot each make and store a
        // different id.
        String id = preferences.getString("install_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("install_id", id).apply();
        }
        // UUID.fromString throws IllegalArgumentException if the stored text is not in UUID form.
        return UUID.fromString(id);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
