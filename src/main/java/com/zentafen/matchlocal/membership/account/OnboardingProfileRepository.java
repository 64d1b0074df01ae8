/*
 * Gives get-or-create access to a single onboarding profile row in a Realm the caller supplies,
 * plus a synchronized clear that deletes all such rows from the default Realm in its own
 * transaction.
 */
package com.zentafen.matchlocal.membership.account;

import com.zentafen.android.networklib.model.OnboardingProfile;

import io.realm.Realm;

/**
 * Utility methods for managing the onboarding profile data
 */

@SuppressWarnings("WeakerAccess")
public final class OnboardingProfileRepository {

    public static final String TAG = "OnboardingProfileRepository";

    private OnboardingProfileRepository() {
        // Static utility class.
    }

    /**
     * Retrieves onboarding profile data from Realm.
     * If none exists, creates a new onboarding profile in Realm.
     *
     * @return OnboardingProfile if it exists, otherwise a new onboarding object
     */
    public static OnboardingProfile getOrCreateProfile(Realm realm) {
        // A failed query is printed and treated like an empty table, so a new profile is then
        // created.
        OnboardingProfile onboardingProfile = null;
        try {
            onboardingProfile = realm.where(OnboardingProfile.class).findFirst();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (onboardingProfile == null) {
            // The caller's Realm must not already be in a write transaction, since one is opened
            // here; the new object comes back managed by that Realm, which the caller keeps and
            // closes.
            realm.beginTransaction();
            onboardingProfile = realm.createObject(OnboardingProfile.class);
            realm.commitTransaction();
        }

        return onboardingProfile;
    }

    /**
     * Removes onboarding profile data from Realm.
     */
    public static synchronized void clearProfile() {
        // synchronized serializes concurrent clears within this process; any failure is swallowed.
        try {
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.executeTransaction(OnboardingProfileRepository::deleteProfile);
            }
        } catch (Exception ex) {
            // ignore
        }
    }

    private static void deleteProfile(Realm instance) {
        instance.delete(OnboardingProfile.class);
    }
}
