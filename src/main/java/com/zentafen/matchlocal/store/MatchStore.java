package com.zentafen.matchlocal.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.appbase.MatchApplication;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.preferences.UserPreferences;

/**
 * What the app keeps about the logged-in member between screens and runs: the member
 * (in CurrentUserCache) and the member's own settings, in the app's settings.
 */
public final class MatchStore {

    private static final String FILE = "match_store";
    private static final String PROFILE_VISIBILITY = "profile_visibility";
    private static final String HAS_REPLIED_TO_MESSAGE = "has_replied_to_message";
    private static final String SEARCH_CALL_ID = "search_call_id";

    private MatchStore() {
    }

    private static SharedPreferences prefs() {
        return MatchApplication.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static CurrentUser getCurrentUser() {
        return CurrentUserCache.getCurrentUser();
    }

    public static void saveCurrentUser(CurrentUser user) {
        CurrentUserCache.saveCurrentUser(user);
    }

    /** The logged-in member's own profile (name, id, whether it may be private); null before login. */
    public static CurrentUser getProfile() {
        return getCurrentUser();
    }

    /** A subscriber verifies a phone number by text message. */
    public static boolean isPhoneVerificationEligible() {
        return UserSession.needsSmsVerification();
    }

    /** The private-mode add-on was bought (its purchase sets subscription type 2). */
    public static boolean isPrivateModeEnabled() {
        return UserPreferences.getSubscriptionType() == 2;
    }

    /** 1 when the member's profile is shown to others, 0 when hidden. */
    public static int getProfileVisibility() {
        return prefs().getInt(PROFILE_VISIBILITY, 1);
    }

    public static void setProfileVisibility(int visibility) {
        prefs().edit().putInt(PROFILE_VISIBILITY, visibility).apply();
    }

    /** The tracker's own setting (SettingsStore's, which AnalyticsTracker2 reads). */
    public static boolean isTrackingBatchEnabled() {
        return com.zentafen.matchlocal.storage.SettingsStore.isEventBatchingEnabled();
    }

    public static void setTrackingBatchEnabled(boolean enabled) {
        com.zentafen.matchlocal.storage.SettingsStore.setEventBatchingEnabled(enabled);
    }

    public static void setHasRepliedToMessage(boolean replied) {
        prefs().edit().putBoolean(HAS_REPLIED_TO_MESSAGE, replied).apply();
    }

    public static void setSearchCallId(String callId) {
        prefs().edit().putString(SEARCH_CALL_ID, callId).apply();
    }
}
