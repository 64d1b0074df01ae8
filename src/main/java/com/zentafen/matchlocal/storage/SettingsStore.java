/*
 * Static getters and setters over a private preferences file. A value never written reads as 0 or
 * false, and writes go through apply().
 */
package com.zentafen.matchlocal.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.zentafen.matchlocal.appbase.MatchApplication;

/**
 * Settings of the analytics tracker that outlive the process: the last event sequence number, and
 * whether events are sent in batches.
 */
public final class SettingsStore {

    /**
     * Renaming the file or a key makes the stored counter and setting read as their defaults.
     */
    private static final String FILE = "match_settings_store";
    private static final String EVENT_COUNTER = "event_counter";
    private static final String EVENT_BATCHING = "event_batching";

    private SettingsStore() {
    }

    private static SharedPreferences prefs() {
        return MatchApplication.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static int getEventCounter() {
        // 0 until setEventCounter has stored a value.
        return prefs().getInt(EVENT_COUNTER, 0);
    }

    public static void setEventCounter(int counter) {
        prefs().edit().putInt(EVENT_COUNTER, counter).apply();
    }

    public static boolean isEventBatchingEnabled() {
        return prefs().getBoolean(EVENT_BATCHING, false);
    }

    public static void setEventBatchingEnabled(boolean enabled) {
        prefs().edit().putBoolean(EVENT_BATCHING, enabled).apply();
    }
}
