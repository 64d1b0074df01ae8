/*
 * Deletes every cached Edit Profile survey payload from the default Realm in a single write
 * transaction and then closes the Realm. Any failure, including one from opening the Realm, is
 * silently ignored, so callers get no signal when the clear does not happen.
 */
package com.zentafen.matchlocal.membership.account;

import com.zentafen.android.networklib.model.EditProfileSurveyPayload;

import io.realm.Realm;

/**
 * Realm cache operations for Edit Profile survey data.
 */
@SuppressWarnings({"FieldCanBeLocal", "unused"})
public final class EditProfileSurveyCache {

    public static final String TAG = "j";

    private EditProfileSurveyCache() {
        // Static utility class.
    }

    /**
     * Removes cached Edit Profile survey data.
     */
    public static void clearEditProfileSurvey() {
        try {
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.executeTransaction(EditProfileSurveyCache::deleteEditProfileSurvey);
            }
        } catch (Exception ex) {
            // ignore
        }
    }

    private static void deleteEditProfileSurvey(Realm realm) {
        realm.delete(EditProfileSurveyPayload.class);
    }
}
