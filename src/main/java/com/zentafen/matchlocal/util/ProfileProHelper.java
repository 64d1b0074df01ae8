package com.zentafen.matchlocal.util;

import com.zentafen.matchlocal.preferences.AppPreferences;
import com.zentafen.matchlocal.preferences.UserPreferences;

/**
 * Profile Pro state as the server last reported it: a free "lite" redemption offered, or Profile
 * Pro owned.
 */
public final class ProfileProHelper {

    private ProfileProHelper() {
    }

    public static boolean canRedeemProfileProLite() {
        return UserPreferences.isProfileProLiteAvailable();
    }

    public static boolean hasProfilePro() {
        return AppPreferences.hasProfilePro();
    }
}
