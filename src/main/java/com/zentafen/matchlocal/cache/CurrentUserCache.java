package com.zentafen.matchlocal.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.appbase.MatchApplication;

/**
 * The member who is logged in, as the login answered: kept in the app's settings so that it
 * outlives the process, until the next login replaces it or logging out clears it.
 */
public final class CurrentUserCache {

    private static final String FILE = "match_current_user";
    private static final String KEY = "current_user";
    private static final Gson gson = new Gson();

    private CurrentUserCache() {
    }

    private static SharedPreferences prefs() {
        return MatchApplication.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static CurrentUser getCurrentUser() {
        String json = prefs().getString(KEY, null);
        return json == null ? null : gson.fromJson(json, CurrentUser.class);
    }

    public static void saveCurrentUser(CurrentUser user) {
        if (user == null) {
            prefs().edit().remove(KEY).apply();
        } else {
            prefs().edit().putString(KEY, gson.toJson(user)).apply();
        }
    }

    public static void clear() {
        saveCurrentUser(null);
    }

    /**
     * True for a subscriber; false when nobody is logged in.
     */
    public static boolean isVerified() {
        CurrentUser user = getCurrentUser();
        return user != null && user.isSubscriber();
    }

    public static boolean isFemale() {
        CurrentUser user = getCurrentUser();
        return user != null && user.getGender() != null && user.getGender().equalsIgnoreCase("female");
    }

    /** True when the member is older than 27. */
    public static boolean isOver27() {
        return getAge() > 27;
    }

    public static String getUserId() {
        CurrentUser user = getCurrentUser();
        return user != null ? user.getUserId() : null;
    }

    public static String getUserName() {
        CurrentUser user = getCurrentUser();
        return user != null ? user.getHandle() : null;
    }

    /** When the member's profile was made (a Microsoft JSON date); null when nobody is logged in. */
    public static String getProfileCreateDate() {
        CurrentUser user = getCurrentUser();
        return user != null ? user.getProfileCreateDate() : null;
    }

    /** The member's age; -1 when nobody is logged in. */
    public static int getAge() {
        CurrentUser user = getCurrentUser();
        return user != null ? user.getAge() : -1;
    }
}
