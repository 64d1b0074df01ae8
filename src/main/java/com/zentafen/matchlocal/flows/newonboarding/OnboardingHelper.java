package com.zentafen.matchlocal.flows.newonboarding;

import android.content.Context;

import com.zentafen.matchlocal.preferences.AppPreferences;
import com.zentafen.matchlocal.preferences.UserPreferences;

/**
 * The onboarding flow's state kept on the device for the member who is logged in.
 */
public final class OnboardingHelper {

    private OnboardingHelper() {
    }

    /** Whether the member is still in the sign-up wizard: likes wait until it is finished. */
    public static boolean isOnboardingRequired(Context context) {
        return UserPreferences.isInRegistration();
    }

    /** Forgets the onboarding state when the member signs out, so the next member starts afresh. */
    public static void clearOnboardingData(Context context) {
        UserPreferences.setInRegistration(false);
        UserPreferences.setOnboardingFinished(false);
        AppPreferences.setFromOnboarding(false);
    }
}
