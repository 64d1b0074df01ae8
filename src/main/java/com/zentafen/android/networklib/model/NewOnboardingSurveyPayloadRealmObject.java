/*
 * Wraps a list of onboarding survey sections in one Realm object, so the whole set can be stored
 * and loaded as a single record. The list-taking constructor stores the list through realmSet$ and
 * the getter reads it through realmGet$, so a Realm proxy can override both.
 */
package com.zentafen.android.networklib.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class NewOnboardingSurveyPayloadRealmObject extends RealmObject{

    private RealmList<NewOnboardingSurveyPayload> mNewOnboardingSurveyPayloadList;

    public NewOnboardingSurveyPayloadRealmObject() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Keeps the list exactly as passed, without copying it; a null argument leaves the field null.
     */
    public NewOnboardingSurveyPayloadRealmObject(RealmList<NewOnboardingSurveyPayload> surveyPayloadRealmList) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$mNewOnboardingSurveyPayloadList(surveyPayloadRealmList);
    }

    public RealmList<NewOnboardingSurveyPayload> getNewOnboardingSurveyPayloadList() {
        return realmGet$mNewOnboardingSurveyPayloadList();
    }

    public RealmList realmGet$mNewOnboardingSurveyPayloadList() {
        return mNewOnboardingSurveyPayloadList;
    }

    public void realmSet$mNewOnboardingSurveyPayloadList(RealmList mNewOnboardingSurveyPayloadList) {
        this.mNewOnboardingSurveyPayloadList = mNewOnboardingSurveyPayloadList;
    }
}
