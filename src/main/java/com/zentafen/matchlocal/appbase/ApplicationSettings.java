package com.zentafen.matchlocal.appbase;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Application-wide settings kept across launches (first launch, the version last run), in their
 * own preferences file.
 */
public class ApplicationSettings {

    static final String FILE = "application_settings";
    private static final String KEY_LAST_VERSION_CODE = "last_version_code";

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** True when no version has run on this install before. */
    public boolean isFirstLaunch(Context context) {
        return !prefs(context).contains(KEY_LAST_VERSION_CODE);
    }

    public long getLastVersionCode(Context context) {
        return prefs(context).getLong(KEY_LAST_VERSION_CODE, -1L);
    }

    public void setLastVersionCode(Context context, long versionCode) {
        prefs(context).edit().putLong(KEY_LAST_VERSION_CODE, versionCode).apply();
    }
}
