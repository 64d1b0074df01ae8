package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * One group of the edit-profile survey (EditProfileSurveyPayload): its sections of questions.
 */
public class Group extends RealmObject {
    @SerializedName("Sections")
    private RealmList<Section> sectionList;

    public RealmList<Section> getSectionList() {
        return sectionList;
    }
}
