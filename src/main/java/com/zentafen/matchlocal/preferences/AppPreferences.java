/*
 * Gives static access to one private SharedPreferences file and to a few values held elsewhere.
 * Each accessor reaches the file through prefs(), reads with a default, and writes with apply(),
 * which updates memory at once and writes to disk later. setBooleanPreferenceSync instead uses
 * commit(). The member's profile and subscription status are stored as Gson JSON strings. Profile
 * visibility is handed to MatchStore, and isAppInForeground reads the process lifecycle instead of
 * the file.
 */
package com.zentafen.matchlocal.preferences;

import com.google.gson.Gson;
import com.zentafen.android.networklib.model.Profile;
import com.zentafen.android.networklib.model.response.SubscriptionStatus;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.zentafen.matchlocal.appbase.MatchApplication;

/**
 * The app's own settings and remembered states, kept in one SharedPreferences file. A value never
 * written reads as false, 0 or null.
 */
public final class AppPreferences {

    /**
     * Every key below lives in this one file, so changing the name would leave values stored under
     * the old name unread.
     */
    private static final String FILE = "match_app_preferences";

    /**
     * Only static members, so no instances.
     */
    private AppPreferences() {
    }

    private static SharedPreferences prefs() {
        // Android caches the SharedPreferences object per file name within a process, so calling
        // this on each access does not reload the file.
        return MatchApplication.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * True while any screen of the app is started.
     */
    public static boolean isAppInForeground() {
        // isAtLeast(STARTED) is true for both STARTED and RESUMED.
        return ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    /**
     * Writes at once, for a value that must be stored before the caller goes on.
     */
    public static void setBooleanPreferenceSync(String key, boolean value) {
        // commit() blocks until the disk write finishes and returns whether it succeeded. That
        // result is dropped here.
        prefs().edit().putBoolean(key, value).commit();
    }

    public static void setNavigatedToSearchOrHome(boolean value) {
        // With apply(), a read through prefs() right after sees the new value even before it
        // reaches disk.
        prefs().edit().putBoolean("navigated_to_search_or_home", value).apply();
    }

    public static boolean isFacebookAutoLoginEnabled() {
        return prefs().getBoolean("facebook_auto_login", false);
    }

    public static void setFacebookAutoLoginEnabled(boolean value) {
        prefs().edit().putBoolean("facebook_auto_login", value).apply();
    }

    public static int getBoostCount() {
        return prefs().getInt("boost_count", 0);
    }

    public static boolean hasProPurchases() {
        return prefs().getBoolean("pro_purchases", false);
    }

    public static int getAppLaunchCounter() {
        return prefs().getInt("app_launch_counter", 0);
    }

    public static void setAppLaunchCounter(int value) {
        // The value is stored as given. A caller counting launches reads getAppLaunchCounter and
        // writes the next number itself, e.g. 4 after reading 3.
        prefs().edit().putInt("app_launch_counter", value).apply();
    }

    public static boolean hasDisplayedUpgradeBanner() {
        return prefs().getBoolean("displayed_upgrade_banner", false);
    }

    public static void setDisplayedUpgradeBanner(boolean value) {
        prefs().edit().putBoolean("displayed_upgrade_banner", value).apply();
    }

    public static long getCommunicationStartersTime() {
        return prefs().getLong("communication_starters_time", 0L);
    }

    public static void setCommunicationStartersTime(long value) {
        prefs().edit().putLong("communication_starters_time", value).apply();
    }

    public static boolean isUploadPrivilegeActive() {
        return prefs().getBoolean("upload_privilege_active", false);
    }

    public static boolean isLocationPermissionDenied() {
        return prefs().getBoolean("location_permission_denied", false);
    }

    public static void setLocationPermissionDenied(boolean value) {
        prefs().edit().putBoolean("location_permission_denied", value).apply();
    }

    public static void setLocationPermissionGranted(boolean value) {
        prefs().edit().putBoolean("location_permission_granted", value).apply();
    }

    public static void markLocationAccess() {
        // Only ever writes true, and nothing in this class sets the key back to false.
        prefs().edit().putBoolean("location_access", true).apply();
    }

    public static boolean hasLocationAccess() {
        return prefs().getBoolean("location_access", false);
    }

    public static boolean hasProfileFlag() {
        return prefs().getBoolean("profile_flag", false);
    }

    public static String getCustomIpOrHost() {
        return prefs().getString("custom_ip_or_host", null);
    }

    public static void setCustomIpOrHost(String value) {
        prefs().edit().putString("custom_ip_or_host", value).apply();
    }

    public static boolean shouldSkipLikeDialog() {
        return prefs().getBoolean("skip_like_dialog", false);
    }

    public static int getTopSpotViewCount() {
        return prefs().getInt("top_spot_view_count", 0);
    }

    public static void setTopSpotViewCount(int value) {
        prefs().edit().putInt("top_spot_view_count", value).apply();
    }

    public static void setTopSpotPurchased(boolean value) {
        prefs().edit().putBoolean("top_spot_purchased", value).apply();
    }

    public static void setShouldDisplayRating4054DialogOnResume(boolean value) {
        prefs().edit().putBoolean("display_rating_4054_dialog_on_resume", value).apply();
    }

    public static boolean hasDisplayedRating4054DialogForAppVersion() {
        return prefs().getBoolean("displayed_rating_4054_dialog_for_app_version", false);
    }

    public static void setHasDisplayedRating4054DialogForAppVersion(boolean value) {
        prefs().edit().putBoolean("displayed_rating_4054_dialog_for_app_version", value).apply();
    }

    public static int getRatingDialog4054Counter() {
        return prefs().getInt("rating_dialog_4054_counter", 0);
    }

    /** The one stored visibility, MatchStore's (which the server's answer sets). */
    public static int getProfileVisibility() {
        // Neither this getter nor the setter below touches the preferences file, so clearing the
        // file leaves visibility as MatchStore holds it.
        return com.zentafen.matchlocal.store.MatchStore.getProfileVisibility();
    }

    public static void setProfileVisibility(int value) {
        com.zentafen.matchlocal.store.MatchStore.setProfileVisibility(value);
    }

    public static boolean isEnrolledForMissedConnection() {
        return prefs().getBoolean("missed_connection_enrolled", false);
    }

    public static void setMissedConnectionEnrolled(boolean value) {
        prefs().edit().putBoolean("missed_connection_enrolled", value).apply();
    }

    public static int getMissedConnectionDisplayedTodayDay() {
        return prefs().getInt("missed_connection_displayed_today_day", 0);
    }

    public static void setMissedConnectionDisplayedTodayDay(int value) {
        prefs().edit().putInt("missed_connection_displayed_today_day", value).apply();
    }

    public static int getSubscriptionDiscountDisplayDay() {
        return prefs().getInt("subscription_discount_display_day", 0);
    }

    public static void setSubscriptionDiscountDisplayDay(int value) {
        prefs().edit().putInt("subscription_discount_display_day", value).apply();
    }

    public static String getMissedConnectionCallId() {
        return prefs().getString("missed_connection_call_id", null);
    }

    public static boolean hasVerifiedMatchPhoneNumber() {
        return prefs().getBoolean("match_phone_verified", false);
    }

    public static void setMatchPhoneVerified(boolean value) {
        prefs().edit().putBoolean("match_phone_verified", value).apply();
    }

    /**
     * Only ever writes true, and nothing in this class sets the key back to false.
     */
    public static void setMatchPhoneTutorialShown() {
        prefs().edit().putBoolean("match_phone_tutorial_shown", true).apply();
    }

    public static void setMatchMeTutorialShown() {
        prefs().edit().putBoolean("match_me_tutorial_shown", true).apply();
    }

    /**
     * Reads the same key setMatchMeTutorialShown writes. Once that has run, this returns true, and
     * nothing here clears it.
     */
    public static boolean isMatchMeTutorialSuppressed() {
        return prefs().getBoolean("match_me_tutorial_shown", false);
    }

    public static int getMatchMeTutorialLastDay() {
        return prefs().getInt("match_me_tutorial_last_day", 0);
    }

    public static void setMatchMeTutorialLastDay(int value) {
        prefs().edit().putInt("match_me_tutorial_last_day", value).apply();
    }

    public static String getLastVersionName() {
        return prefs().getString("last_version_name", null);
    }

    public static void setLastVersionName(String value) {
        prefs().edit().putString("last_version_name", value).apply();
    }

    public static void setFromOnboarding(boolean value) {
        prefs().edit().putBoolean("from_onboarding", value).apply();
    }

    public static boolean isMatchMusicLive() {
        return prefs().getBoolean("match_music_live", false);
    }

    public static String getMatchMusicUrl() {
        return prefs().getString("match_music_url", null);
    }

    public static boolean isBoostRunning() {
        return prefs().getBoolean("boost_running", false);
    }

    public static boolean isAgeVerificationPassed() {
        return prefs().getBoolean("age_verification_passed", false);
    }

    public static boolean hasProfilePro() {
        return prefs().getBoolean("profile_pro", false);
    }

    public static int getProductRatesDiscountPercentage() {
        return prefs().getInt("product_rates_discount_percentage", 0);
    }

    public static String getDeletedVideoId() {
        return prefs().getString("deleted_video_id", null);
    }

    /** The member's subscription status as the server last gave it; null before the first answer. */
    /**
     * The member's own profile as last stored (null before any).
     */
    public static Profile getCurrentUserProfile() {
        String json = prefs().getString("current_user_profile", null);
        // A new Gson per call. JSON fields Profile lacks are ignored, missing ones keep their
        // defaults, and malformed JSON makes fromJson throw.
        return json == null ? null : new Gson().fromJson(json, Profile.class);
    }

    public static void setCurrentUserProfile(Profile profile) {
        // putString with null removes the key, so storing a null profile makes the getter return
        // null again.
        prefs().edit().putString("current_user_profile", profile == null ? null : new Gson().toJson(profile)).apply();
    }

    public static SubscriptionStatus getSubscriptionStatus() {
        String json = prefs().getString("subscription_status", null);
        // Parsed the same way as the profile: a new Gson per call, with the key absent meaning
        // null.
        return json == null ? null : new Gson().fromJson(json, SubscriptionStatus.class);
    }

    public static void setSubscriptionStatus(SubscriptionStatus status) {
        // A null status removes the key, the same as a null profile.
        prefs().edit().putString("subscription_status", status == null ? null : new Gson().toJson(status)).apply();
    }

    /** The receipt of a purchase not yet confirmed by the server; null for none. */
    public static String getSubscriptionReceipt() {
        return prefs().getString("subscription_receipt", null);
    }

    public static void setSubscriptionReceipt(String receipt) {
        // A null receipt removes the key, so getSubscriptionReceipt returns null afterwards.
        prefs().edit().putString("subscription_receipt", receipt).apply();
    }
}
