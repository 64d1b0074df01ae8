/*
 * Wipes the onboarding profile, search profile, message, email template, email contact and
 * notification tables from the default Realm in one write transaction. Because the deletes share
 * that transaction, a failure part-way rolls all of them back. The exception is then swallowed, so
 * the caller cannot tell whether anything was cleared, and try-with-resources closes the Realm
 * either way.
 */
package com.zentafen.matchlocal.membership.account;

import com.zentafen.android.networklib.model.OnboardingProfile;
import com.zentafen.android.networklib.model.SearchProfile;
import com.zentafen.android.networklib.model.messaging.EmailContact;
import com.zentafen.android.networklib.model.messaging.EmailTemplate;
import com.zentafen.android.networklib.model.email.Message2;
import com.zentafen.android.networklib.model.notification.Notification;

import io.realm.Realm;

/**
 * ProfileRealmCleaner handles clearing profile-related Realm data.
 */
public class ProfileRealmCleaner {

    /**
     * Clears all profile-related Realm objects.
     * This includes the onboarding profile, search profile,
     * messages, email templates, email contacts and notifications.
     */
    public static void clearProfileData() {
        try {
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.executeTransaction(ProfileRealmCleaner::deleteProfileData);
            }
        } catch (Exception ex) {
            // ignore
        }
    }

    /**
     * Runs inside the transaction opened by clearProfileData and opens none itself; each call
     * removes every row of one type.
     */
    private static void deleteProfileData(Realm instance) {
        instance.delete(OnboardingProfile.class);
        instance.delete(SearchProfile.class);
        instance.delete(Message2.class);
        instance.delete(EmailTemplate.class);
        instance.delete(EmailContact.class);
        instance.delete(Notification.class);
    }
}
