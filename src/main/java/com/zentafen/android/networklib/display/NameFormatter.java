package com.zentafen.android.networklib.display;

import android.text.TextUtils;

import com.zentafen.android.networklib.model.Profile;

/**
 * The name a profile heads its basics with: the display name the member chose, else their first
 * name.
 */
public final class NameFormatter {

    private NameFormatter() {
    }

    public static boolean hasCustomName(Profile.ProfileBasics basics) {
        return basics != null && !TextUtils.isEmpty(basics.getDisplayName());
    }

    public static CharSequence getCustomName(Profile.ProfileBasics basics) {
        return basics.getDisplayName();
    }

    public static CharSequence getDefaultName(Profile.ProfileBasics basics) {
        return basics == null || basics.getFirstName() == null ? "" : basics.getFirstName();
    }
}
