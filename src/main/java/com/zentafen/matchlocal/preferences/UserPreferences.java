package com.zentafen.matchlocal.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.zentafen.matchlocal.appbase.MatchApplication;

/**
 * What the app remembers about the member on this device, in one SharedPreferences file.
 */
public final class UserPreferences {

    private static final String FILE = "match_user_preferences";
    private static final String IN_REGISTRATION = "in_registration";

    private UserPreferences() {
    }

    private static SharedPreferences prefs() {
        return MatchApplication.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * Whether the member is signing up (the sign-up screen is open).
     */
    public static void setInRegistration(boolean inRegistration) {
        prefs().edit().putBoolean(IN_REGISTRATION, inRegistration).apply();
    }
}
