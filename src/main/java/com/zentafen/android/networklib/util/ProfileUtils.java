package com.zentafen.android.networklib.util;

import com.zentafen.android.networklib.model.Profile;

/**
 * Small readers of a profile.
 */
public final class ProfileUtils {

    private ProfileUtils() {
    }

    /** The member's id, or null without a profile. */
    public static String getProfileId(Profile profile) {
        return profile == null ? null : profile.getUserId();
    }
}
