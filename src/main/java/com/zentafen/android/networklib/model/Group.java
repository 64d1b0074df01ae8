package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * One group of the edit-profile survey (EditProfileSurveyPayload): its sections of questions.
 */
public class Group extends RealmObject {
    @SerializedName("Name")
    private String name;
    @SerializedName("Sections")
    private RealmList<Section> sectionList;

    /** The group's title ("About her", "About him", ...). */
    public String getName() {
        return name;
    }

    public RealmList<Section> getSectionList() {
        return sectionList;
    }
}
