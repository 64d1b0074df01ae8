/*
 * A Realm wrapper that stores a list of survey section payloads so they can be persisted as a
 * single object. The list is set only through the constructor, and no setter exists.
 */
package com.zentafen.android.networklib.model;

import io.realm.RealmList;
import io.realm.RealmObject;

public class NewEditProfileSurveyRealmObject extends RealmObject {

    /**
     * This stays null when the no-argument constructor is used; Realm requires that constructor
     * for managed instances.
     */
    private RealmList<NewEditProfileSurveyPayload> mNewEditProfileSurveyPayload;

    public NewEditProfileSurveyRealmObject() {

    }

    public NewEditProfileSurveyRealmObject(RealmList<NewEditProfileSurveyPayload> newEditProfileSurveyPayload) {
        this.mNewEditProfileSurveyPayload = newEditProfileSurveyPayload;
    }

    public RealmList<NewEditProfileSurveyPayload> getNewEditProfileSurveyPayloadList() {
        return mNewEditProfileSurveyPayload;
    }
}
