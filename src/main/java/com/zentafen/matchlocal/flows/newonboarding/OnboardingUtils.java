package com.zentafen.matchlocal.flows.newonboarding;

import android.content.Context;

import com.zentafen.matchlocal.preferences.UserPreferences;

/**
 * Helpers around the profile-capture flow that follows registration.
 */
public final class OnboardingUtils {

    private OnboardingUtils() {
    }

    /** Whether the member is still in registration / onboarding (likes wait until it is over). */
    public static boolean isOnboardingActive(Context context) {
        return UserPreferences.isInRegistration();
    }
}
