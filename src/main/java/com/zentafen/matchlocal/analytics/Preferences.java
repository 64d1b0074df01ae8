/*
 * Wraps one private preferences file in typed getters and putters. Each put edits and applies a
 * single key, so the new value is readable at once while the disk write finishes in the
 * background. getInstance and from return one shared instance, but the public constructor can make
 * more, each over the same file.
 */
package com.zentafen.matchlocal.analytics;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small typed access to the app's general preferences file, shared by the features that remember
 * counters, dates and flags (tooltips, coaching prompts, discover settings).
 */
public class Preferences {

    /**
     * Package-visible so other classes in this package can open the same file by name.
     */
    static final String FILE = "match_preferences";

    private static Preferences instance;

    private final SharedPreferences prefs;

    public Preferences(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so concurrent first calls build only one instance; later calls ignore their
     * context.
     */
    public static synchronized Preferences getInstance(Context context) {
        if (instance == null) {
            instance = new Preferences(context);
        }
        return instance;
    }

    public static Preferences from(Context context) {
        return getInstance(context);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
