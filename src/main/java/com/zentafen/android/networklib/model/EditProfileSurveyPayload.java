/*
 * Realm-stored wrapper that holds the RealmList of Group objects Gson reads from the JSON key
 * "Groups".
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class EditProfileSurveyPayload extends RealmObject{

    @SerializedName("Groups")
    private RealmList<Group> groupList;

    public RealmList<Group> getGroupList() {
        return groupList;
    }

    public void setGroupList(RealmList<Group> groupList) {
        this.groupList = groupList;
    }
}
