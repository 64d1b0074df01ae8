/*
 * Keeps at most one cached onboarding survey payload and one seek height object in the default
 * Realm, and each save replaces the stored one wholesale. Writers open a Realm in
 * try-with-resources and run a transaction that deletes every stored instance of the type before
 * copying in the new one, so a later findFirst sees only the latest save. Readers call findFirst
 * on the default instance and return null when nothing is stored or the query throws. getQuestion
 * reads through getOnboardingSurveyPayload, so it finds a question only once a payload is saved, and clearAll
 * removes both types together.
 */
package com.zentafen.matchlocal.membership.account;

import com.zentafen.android.networklib.model.NewOnboardingSeekHeightRealmObject;
import com.zentafen.android.networklib.model.NewOnboardingSurveyPayload;
import com.zentafen.android.networklib.model.NewOnboardingSurveyPayloadRealmObject;
import com.zentafen.android.networklib.model.Question;
import com.zentafen.matchlocal.log.AppLogger;

import io.realm.Realm;
import io.realm.RealmList;

/**
 * Realm cache helpers for onboarding survey and Seek Height data.
 */
public final class SeekHeightRepository {

    public static final String TAG = "SeekHeightRepository";

    /**
     * @return true if an onboarding survey payload exists in Realm cache.
     */
    public static boolean hasOnboardingSurveyPayload() {
        // Stays false if the query throws, so a read failure reports "no payload" instead of
        // propagating.
        boolean newOnboardingSurveyPayloadExists = false;
        try (Realm realm = Realm.getDefaultInstance()) {
            // findFirst returns null on an empty table; since saves delete before copying, at most
            // one row is expected here.
            NewOnboardingSurveyPayloadRealmObject newOnboardingSurveyPayloadRealmObject = realm.where(NewOnboardingSurveyPayloadRealmObject.class).findFirst();
            if (newOnboardingSurveyPayloadRealmObject != null) {
                newOnboardingSurveyPayloadExists = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        AppLogger.debug(TAG, "exists " + newOnboardingSurveyPayloadExists);

        return newOnboardingSurveyPayloadExists;
    }

    /**
     * @return cached onboarding survey payload or null if not found.
     */
    public static NewOnboardingSurveyPayloadRealmObject getOnboardingSurveyPayload() {

        // Null is returned both when nothing is cached and when the query throws, and callers
        // cannot tell the two apart.
        NewOnboardingSurveyPayloadRealmObject newOnboardingSurveyPayloadRealmObject = null;
        try (Realm realm = Realm.getDefaultInstance()) {
            NewOnboardingSurveyPayloadRealmObject found = realm.where(NewOnboardingSurveyPayloadRealmObject.class).findFirst();
            newOnboardingSurveyPayloadRealmObject = found == null ? null : realm.copyFromRealm(found);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        AppLogger.debug(TAG, "getOnboardingSurveyPayload " + newOnboardingSurveyPayloadRealmObject);
        return newOnboardingSurveyPayloadRealmObject;
    }

    /**
     * Retrieves a question from the cached onboarding survey payload.
     *
     * @param indexToRetrieve Index of the question to retrieve
     * @return Question or null if not found
     */
    public static Question getQuestion(int indexToRetrieve) {

        // Walks the payload's sections in list order and reads questions only from the first
        // section whose type is 1; later sections of that type are never examined.
        NewOnboardingSurveyPayloadRealmObject newOnboardingSurveyPayloadRealmObject = getOnboardingSurveyPayload();
        if (newOnboardingSurveyPayloadRealmObject == null) {
            return null;
        }
        RealmList<NewOnboardingSurveyPayload> newOnboardingSurveyPayloadList = newOnboardingSurveyPayloadRealmObject.getNewOnboardingSurveyPayloadList();

        for (int i = 0; i < newOnboardingSurveyPayloadList.size(); i++) {
            NewOnboardingSurveyPayload newOnboardingSurveyPayload = newOnboardingSurveyPayloadList.get(i);
            int sectionType = newOnboardingSurveyPayload.getSectionType();
            if (sectionType == 1) {

                RealmList<Question> questions = newOnboardingSurveyPayload.getQuestionList();
                // The index is used as given against that section's question list, e.g. index 2
                // returns its third question; callers must pass an index within that list's size.
                return questions.get(indexToRetrieve);

            }
        }

        // Reached when the section list is empty or no section has type 1.
        return null;

    }

    /**
     * Caches the survey payload in Realm, replacing any existing data.
     * This method uses a Realm transaction for atomic updates.
     *
     * @param object The payload to cache, or null to skip (logs and returns)
     */
    public static void saveOnboardingSurveyPayload(NewOnboardingSurveyPayloadRealmObject object) {
        // A null payload is only logged, and any payload already cached stays untouched.
        if (object == null) {
            AppLogger.info(TAG, "saveOnboardingSurveyPayload - ignored");
        } else {
            AppLogger.info(TAG, "saveOnboardingSurveyPayload ");
            try {
                // try-with-resources closes the Realm after the transaction, whether it commits or
                // throws.
                try (Realm realm = Realm.getDefaultInstance()) {
                    // executeTransaction runs the delete and the copy as one unit, so if the copy
                    // fails the delete is rolled back and the previous payload survives.
                    realm.executeTransaction(it -> replaceOnboardingSurveyPayload(object, it));
                }
            } catch (Exception ex) {
                // Only the exception message is logged and nothing is rethrown, so callers are not
                // told the save failed.
                String exceptionMessage = ex.getMessage();
                AppLogger.error(TAG, "saveOnboardingSurveyPayload failed: " + exceptionMessage);
            }
        }
    }

    /**
     * Must run inside the caller's write transaction; deleting every instance before copying keeps
     * exactly one payload row, which the findFirst readers rely on.
     */
    private static void replaceOnboardingSurveyPayload(NewOnboardingSurveyPayloadRealmObject object, Realm it) {
        // delete existing objects first
        it.delete(NewOnboardingSurveyPayloadRealmObject.class);
        // add the given object
        it.copyToRealm(object);
    }

    /**
     * Caches the seek height realm object in Realm, replacing any existing data.
     * This method uses a Realm transaction for atomic updates.
     *
     * @param object The realm object to cache, or null to skip (logs and returns)
     */
    public static void saveSeekHeight(NewOnboardingSeekHeightRealmObject object) {
        // Same null handling as the survey save: logged, ignored, and the existing value is kept.
        if (object == null) {
            AppLogger.info(TAG, "saveSeekHeight - ignored");
        } else {
            AppLogger.info(TAG, "saveSeekHeight ");
            try {
                try (Realm realm = Realm.getDefaultInstance()) {
                    // Same delete-then-copy transaction as the survey save, so a failed copy also
                    // rolls back the delete.
                    realm.executeTransaction(it -> replaceSeekHeight(object, it));
                }
            } catch (Exception ex) {
                String exceptionMessage = ex.getMessage();
                AppLogger.error(TAG, "saveSeekHeight failed: " + exceptionMessage);
            }
        }
    }

    /**
     * Must run inside a write transaction; the delete ensures getSeekHeight's findFirst returns
     * the most recently saved object.
     */
    private static void replaceSeekHeight(NewOnboardingSeekHeightRealmObject object, Realm it) {
        // delete existing objects first
        it.delete(NewOnboardingSeekHeightRealmObject.class);
        // save the given realm object
        it.copyToRealm(object);
    }

    /**
     * @return cached seek height realm object or null if not found.
     */
    public static NewOnboardingSeekHeightRealmObject getSeekHeight() {
        // Null when nothing is saved or when the query throws.
        NewOnboardingSeekHeightRealmObject newOnboardingSeekHeightRealmObject = null;
        try (Realm realm = Realm.getDefaultInstance()) {
            NewOnboardingSeekHeightRealmObject found = realm.where(NewOnboardingSeekHeightRealmObject.class).findFirst();
            newOnboardingSeekHeightRealmObject = found == null ? null : realm.copyFromRealm(found);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        AppLogger.debug(TAG, "getSeekHeight " + newOnboardingSeekHeightRealmObject);
        return newOnboardingSeekHeightRealmObject;
    }

    /**
     * Clears the Realm cache for survey and seek height models.
     */
    public static void clearAll() {
        // Both types are deleted in one transaction, so on failure neither cache is cleared; the
        // error is logged and swallowed.
        try {
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.executeTransaction(SeekHeightRepository::deleteSurveyData);
            }
        } catch (Exception ex) {
            AppLogger.error(TAG, "doClear failed: " + ex.getMessage());
        }
    }

    private static void deleteSurveyData(Realm realm) {
        realm.delete(NewOnboardingSurveyPayloadRealmObject.class);
        realm.delete(NewOnboardingSeekHeightRealmObject.class);
    }
}
