/*
 * Reads the logged-in user from MatchStore on every call and returns single fields, with fixed
 * fallbacks when no user is stored: an empty string for name, id, last name and country; -1 for
 * age and creation time; null for photo and URL; and false for the flag and gender checks. Writes
 * go back through MatchStore, and clearing stores null.
 */
package com.zentafen.matchlocal.membership.account;

import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.store.MatchStore;

/**
 * Accessors for the logged-in user's cached data.
 */
public final class AccountSession {

    /**
     * Nothing is cached here; each accessor fetches the user again, so values reflect the latest
     * saveCurrentUser.
     */
    public static CurrentUser getCurrentUser() {
        return MatchStore.getCurrentUser();
    }

    public static String getUserName() {
        CurrentUser user = getCurrentUser();
        return user != null ? user.getName() : "";
    }

    public static String getUserId() {
        CurrentUser user = getCurrentUser();
        return user != null ? user.getId() : "";
    }

    public static int getUserAge() {
        CurrentUser user = getCurrentUser();
        return user != null ? user.getAge() : -1;
    }

    public static String getUserPhoto() {
        CurrentUser user = getCurrentUser();
        return user != null ? user.getPhotoUrl() : null;
    }

    public static String getUserLastName() {
        CurrentUser user = getCurrentUser();
        return user != null ? user.getLastName() : "";
    }

    public static long getCreatedAt() {
        CurrentUser user = getCurrentUser();
        return user != null ? user.getCreatedAt() : -1;
    }

    public static String getUserUrl() {
        CurrentUser user = getCurrentUser();
        return user != null ? user.getUrl() : null;
    }

    public static String getUserCountry() {
        CurrentUser user = getCurrentUser();
        return user != null ? user.getCountryName() : "";
    }

    public static boolean isUserFlagged() {
        CurrentUser user = getCurrentUser();
        return user != null && user.isFlagged();
    }

    public static boolean isFemale() {
        CurrentUser user = getCurrentUser();
        // Gender is lowercased before comparing, so "Female" or "FEMALE" both match, and a null
        // gender yields false instead of throwing.
        return user != null && user.getGender() != null && user.getGender().toLowerCase().equals("female");
    }

    public static boolean isMale() {
        CurrentUser user = getCurrentUser();
        return user != null && (user.getGender() != null && user.getGender().toLowerCase().equals("male"));
    }

    /**
     * Requires a stored current user; the flag is set on the fetched object and then written back
     * through saveCurrentUser so that it persists.
     */
    public static void markOnboardingComplete() {
        CurrentUser user = getCurrentUser();
        user.setOnboardingComplete(true);
        saveCurrentUser(user);
    }

    public static void saveCurrentUser(CurrentUser currentUser) {
        MatchStore.saveCurrentUser(currentUser);
    }

    public static void clearCurrentUser() {
        MatchStore.saveCurrentUser(null);
    }
}
