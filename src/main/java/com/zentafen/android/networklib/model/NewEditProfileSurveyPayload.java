/*
 * A Realm object holding one survey section, whose questions Gson reads from the JSON key
 * "Section" into a list.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class NewEditProfileSurveyPayload extends RealmObject{

    /**
     * The list stays null if the JSON has no "Section" key.
     */
    @SerializedName("Section")
    private RealmList<Question> questionList;

    public RealmList<Question> getQuestionList() {
        return questionList;
    }
}
