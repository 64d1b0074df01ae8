/*
 * Holds one survey section that Gson fills from the JSON keys displaytitle, Section and
 * SectionType, and that Realm can persist. Each public getter and setter delegates to the matching
 * realmGet$ or realmSet$ accessor. The same calls therefore work on a plain instance built by Gson
 * and on a Realm-managed proxy, which can override those accessors.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class NewOnboardingSurveyPayload extends RealmObject {

    @SerializedName("displaytitle")
    private String displayTitle;
    @SerializedName("Section")
    private RealmList<Question> questionList;
    @SerializedName("SectionType")
    private int sectionType;

    public NewOnboardingSurveyPayload() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * On a plain instance this returns the stored field, which stays null until Gson finds a
     * Section key or realmSet$questionList is called; no public setter exists for the list.
     */
    public RealmList<Question> getQuestionList(){
        return realmGet$questionList();
    }

    public String getDisplayTitle() {
        return realmGet$displayTitle();
    }

    public void setDisplayTitle(String displayTitle) {
        realmSet$displayTitle(displayTitle);
    }

    public int getSectionType() {
        return realmGet$sectionType();
    }

    public void setSectionType(int sectionType) {
        realmSet$sectionType(sectionType);
    }

    public String realmGet$displayTitle() {
        return displayTitle;
    }

    public RealmList realmGet$questionList() {
        return questionList;
    }

    public int realmGet$sectionType() {
        return sectionType;
    }

    public void realmSet$displayTitle(String displayTitle) {
        this.displayTitle = displayTitle;
    }

    public void realmSet$questionList(RealmList questionList) {
        this.questionList = questionList;
    }

    public void realmSet$sectionType(int sectionType) {
        this.sectionType = sectionType;
    }
}
