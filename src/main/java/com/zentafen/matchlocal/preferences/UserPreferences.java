/*
 * Gathers the member's flags, counters and stored JSON behind static getters and setters, most of
 * them over one private preferences file that prefs() opens on each call. Some members never touch
 * that file: the current user and its id come from CurrentUserCache, and the phone add-on, phone
 * verification and missed-connection answers come from FeatureFlags and AppPreferences. Date
 * preferences and the member profile are kept as Gson JSON, and setMatchTalkStatus reads, changes
 * and rewrites the whole profile. Every write uses apply(), so the new value is readable at once
 * and reaches disk later.
 */
package com.zentafen.matchlocal.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.DatePreferences;
import com.zentafen.android.networklib.model.MemberProfile;
import com.zentafen.matchlocal.appbase.MatchApplication;
import com.zentafen.matchlocal.cache.CurrentUserCache;

/**
 * What the app remembers about the member's own use of it (steps done, tips seen, states the
 * server last reported), kept in one SharedPreferences file. A value never written reads as false,
 * 0 or null.
 */
public final class UserPreferences {

    /**
     * Every key below lives in this file; renaming it makes all stored values read as never
     * written.
     */
    private static final String FILE = "match_user_preferences";

    /**
     * All members are static, so the class is never instantiated.
     */
    private UserPreferences() {
    }

    /**
     * Needs the application context to be set before the first call; Android keeps one
     * SharedPreferences instance per file name, so reopening it on every call reuses that
     * instance.
     */
    private static SharedPreferences prefs() {
        return MatchApplication.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * Read from CurrentUserCache, not from this class's file.
     */
    public static CurrentUser getCurrentUser() {
        return CurrentUserCache.getCurrentUser();
    }

    public static String getUserId() {
        return CurrentUserCache.getUserId();
    }

    /**
     * The member's date preferences as last stored (JSON under "date_preferences"), or null.
     */
    public static DatePreferences getDatePreferences() {
        // A missing key gives null, and no JSON is parsed then; stored JSON that does not match
        // DatePreferences makes Gson throw.
        String json = prefs().getString("date_preferences", null);
        return json == null ? null : new Gson().fromJson(json, DatePreferences.class);
    }

    /** The member's own profile as last stored (JSON under "member_profile"), or null. */
    public static MemberProfile getMemberProfile() {
        String json = prefs().getString("member_profile", null);
        return json == null ? null : new Gson().fromJson(json, MemberProfile.class);
    }

    public static void saveMemberProfile(MemberProfile profile) {
        // Replaces the whole stored profile; setMatchTalkStatus relies on this to persist a single
        // changed field.
        prefs().edit().putString("member_profile", new Gson().toJson(profile)).apply();
    }

    /** The member's primary photo is gone: the stored member has none until the next one is set. */
    public static void resetPrimaryPhoto() {
        // With no cached member nothing happens; otherwise the change is written back through
        // saveCurrentUser, so later getCurrentUser calls see no photo.
        CurrentUser user = CurrentUserCache.getCurrentUser();
        if (user != null) {
            user.setPhotoUrl(null);
            CurrentUserCache.saveCurrentUser(user);
        }
    }

    public static void setInRegistration(boolean value) {
        prefs().edit().putBoolean("in_registration", value).apply();
    }

    public static boolean isInRegistration() {
        return prefs().getBoolean("in_registration", false);
    }

    /**
     * Only ever writes false; no method of this class stores true under this key.
     */
    public static void resetLogoutState() {
        prefs().edit().putBoolean("logged_out", false).apply();
    }

    public static void setEducation(String value) {
        prefs().edit().putString("education", value).apply();
    }

    public static void setOnboardingFinished(boolean value) {
        prefs().edit().putBoolean("onboarding_finished", value).apply();
    }

    public static boolean hasSeenTransitionOverlay() {
        return prefs().getBoolean("seen_transition_overlay", false);
    }

    /**
     * A one-way flag: it is set to true and nothing here clears it. The bucket list, video intro
     * and like tip flags below work the same way.
     */
    public static void setSeenTransitionOverlay() {
        prefs().edit().putBoolean("seen_transition_overlay", true).apply();
    }

    /**
     * Starts at 0 until setMissedConnectionCount stores a value.
     */
    public static int getMissedConnectionCount() {
        return prefs().getInt("missed_connection_count", 0);
    }

    public static void setMissedConnectionCount(int value) {
        prefs().edit().putInt("missed_connection_count", value).apply();
    }

    /** The phone add-on is on for the member (its A/B test). */
    public static boolean isMatchTalkEnabled() {
        // Answered by FeatureFlags, not by this file.
        return com.zentafen.matchlocal.data.session.FeatureFlags.isMatchPhoneEnabled();
    }

    public static void setFeedSummary(String summary) {
        prefs().edit().putString("feed_summary", summary).apply();
    }

    public static boolean isOptedInForFlyBy() {
        // Gives the same answer as isMissedConnectionEnabled, both taken from AppPreferences.
        return AppPreferences.isEnrolledForMissedConnection();
    }

    public static void setSearchId(String searchId) {
        prefs().edit().putString("search_id", searchId).apply();
    }

    /** Whether the member's phone number is verified, as AppPreferences keeps it for the phone add-on. */
    public static boolean isPhoneVerified() {
        return com.zentafen.matchlocal.preferences.AppPreferences.hasVerifiedMatchPhoneNumber();
    }

    public static void setPhoneVerified(boolean value) {
        // The value goes to AppPreferences, and this file only records that a status arrived.
        // After setPhoneVerified(false), isPhoneVerified is false and hasPhoneStatus is true.
        com.zentafen.matchlocal.preferences.AppPreferences.setMatchPhoneVerified(value);
        prefs().edit().putBoolean("phone_status_known", true).apply();
    }

    /** Whether the server's phone verification status has been read. */
    public static boolean hasPhoneStatus() {
        // False until setPhoneVerified has been called once, with either value.
        return prefs().getBoolean("phone_status_known", false);
    }

    public static boolean hasPhoneVerification() {
        // Gives exactly what isPhoneVerified gives.
        return isPhoneVerified();
    }

    /** The member's phone add-on state, kept in the stored member profile. */
    public static void setMatchTalkStatus(String status) {
        // With no stored profile the status is dropped; otherwise the stored JSON is read, the one
        // field is changed and the whole profile is written back.
        MemberProfile profile = getMemberProfile();
        if (profile != null) {
            profile.setMatchTalkStatus(status);
            saveMemberProfile(profile);
        }
    }

    public static void setProfileProLiteAvailable(boolean value) {
        prefs().edit().putBoolean("profile_pro_lite_available", value).apply();
    }

    public static boolean isProfileProLiteAvailable() {
        return prefs().getBoolean("profile_pro_lite_available", false);
    }

    public static void setBoostRank(int value) {
        prefs().edit().putInt("boost_rank", value).apply();
    }

    public static boolean isBucketListSaved() {
        return prefs().getBoolean("bucket_list_saved", false);
    }

    public static void setBucketListSaved() {
        prefs().edit().putBoolean("bucket_list_saved", true).apply();
    }

    public static boolean hasSeenMatchVideoIntro() {
        return prefs().getBoolean("match_video_intro_seen", false);
    }

    public static void setMatchVideoIntroSeen() {
        prefs().edit().putBoolean("match_video_intro_seen", true).apply();
    }

    public static boolean isLikeTipShown() {
        return prefs().getBoolean("like_tip_shown", false);
    }

    public static void setLikeTipShown() {
        prefs().edit().putBoolean("like_tip_shown", true).apply();
    }

    public static boolean hasShownRatingPrompt() {
        return prefs().getBoolean("rating_prompt_shown", false);
    }

    public static void markInterstitialShown() {
        prefs().edit().putBoolean("interstitial_shown", true).apply();
    }

    public static boolean isMissedConnectionEnabled() {
        return AppPreferences.isEnrolledForMissedConnection();
    }

    public static boolean isReplyForFreeEnabled() {
        return prefs().getBoolean("reply_for_free_enabled", false);
    }

    public static void setTopSpotViewCount(int value) {
        prefs().edit().putInt("top_spot_view_count", value).apply();
    }

    public static void setTopSpotImpressionCount(int value) {
        prefs().edit().putInt("top_spot_impression_count", value).apply();
    }

    public static boolean wasSmsVerificationShown() {
        return prefs().getBoolean("sms_verification_shown", false);
    }

    public static void setSmsVerificationShown(boolean value) {
        prefs().edit().putBoolean("sms_verification_shown", value).apply();
    }

    /** The end of the tracking events that tell subscribers ("Sub") from the other members ("NonSub"). */
    public static String getTrackingSuffix() {
        CurrentUser user = getCurrentUser();
        // A missing member counts as a non-subscriber, so the result is never null.
        return user != null && user.isSubscriber() ? "Sub" : "NonSub";
    }

    public static void markAsSubscriber() {
        prefs().edit().putBoolean("subscriber", true).apply();
    }

    public static int getSubscriptionType() {
        // Defaults to 0; MatchStore.isPrivateModeEnabled compares this value with 2.
        return prefs().getInt("subscription_type", 0);
    }

    public static void setSubscriptionType(int value) {
        prefs().edit().putInt("subscription_type", value).apply();
    }
}
