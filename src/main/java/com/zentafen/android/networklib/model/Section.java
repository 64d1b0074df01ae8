/*
 * Groups questions under a numbered, named section as a Realm record parsed by Gson from
 * capitalized JSON keys. With no primary key, saving the same section again adds another row.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class Section extends RealmObject {
    @SerializedName(value = "Id")
    private int id;
    @SerializedName(value = "Name")
    private String name;
    /**
     * Elements are Question records stored as a Realm relation.
     */
    @SerializedName(value = "Questions")
    private RealmList<Question> questionList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public RealmList<Question> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(RealmList<Question> questionList) {
        this.questionList = questionList;
    }
}
