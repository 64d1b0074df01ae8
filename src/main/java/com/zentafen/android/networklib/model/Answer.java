/*
 * Realm-persisted answer option, filled by Gson from JSON or built in code. Besides plain
 * accessors it offers a copy constructor and a constructor that makes a default answer for an
 * attribute. The two selection flags are marked @Ignore, so Realm never stores them and they live
 * only on the Java object.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

@SuppressWarnings("unused")
public class Answer extends RealmObject {

    @SerializedName("IsActive")
    private boolean active;

    @SerializedName("Text")
    private String answerText;

    @SerializedName("AnswerType")
    private int answerType;

    /**
     * It has no SerializedName, so Gson reads it by its field name. The same holds for
     * relatedAnswer, questionId and attributeId.
     */
    private String answerTypeName;

    @SerializedName("Sequence")
    private int sequence;

    @SerializedName("Value")
    private String answerValue;

    @SerializedName(value = "Selected", alternate = {"selected"})
    @Ignore
    private boolean selected;

    @SerializedName("IntValue")
    private int intValue;

    /**
     * Not mapped to any JSON key and not stored; it is a local flag only.
     */
    @Ignore
    private boolean selectedInFilter;

    /**
     * A link to another Answer object, stored by Realm as a relation.
     */
    private Answer relatedAnswer;

    private int questionId;
    private int attributeId;

    @SerializedName("displayurl")
    private String displayurl;

    @SerializedName("displaytitle")
    private String displaytitle;

    @SerializedName("default")
    private boolean isDefault;

    @SerializedName("Hint")
    private String hintText;

    public Answer() {
        // do nothing
    }

    /**
     * Copies field by field. displayurl, displaytitle and isDefault are not copied and keep their
     * defaults. relatedAnswer is shared by reference rather than duplicated.
     */
    public Answer(Answer other) {
        this.answerType = other.answerType;
        this.answerTypeName = other.answerTypeName;
        this.active = other.active;
        this.answerText = other.answerText;
        this.sequence = other.sequence;
        this.answerValue = other.answerValue;
        this.selected = other.selected;
        this.selectedInFilter = other.selectedInFilter;
        this.intValue = other.intValue;
        this.questionId = other.questionId;
        this.attributeId = other.attributeId;
        this.relatedAnswer = other.relatedAnswer;
        this.hintText = other.hintText;
    }

    /**
     * Builds a default answer whose value mirrors the attribute id: attributeId 42 gives
     * answerValue "42" and intValue 42, with answerType 1 and sequence 0. active stays false.
     */
    public Answer(int questionId, int attributeId, String answerText) {
        this.answerType = 1;
        this.answerText = answerText;
        this.sequence = 0;
        this.answerValue = String.valueOf(attributeId);
        this.intValue = attributeId;
        this.questionId = questionId;
        this.attributeId = attributeId;
        this.isDefault = true;
    }

    public int getAnswerType() {
        return answerType;
    }

    public void setAnswerType(int answerType) {
        this.answerType = answerType;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getAnswerText() {
        return answerText;
    }

    public void setAnswerText(String answerText) {
        this.answerText = answerText;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getAnswerValue() {
        return answerValue;
    }

    public void setAnswerValue(String answerValue) {
        this.answerValue = answerValue;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelectedInFilter() {
        return selectedInFilter;
    }

    public void setSelectedInFilter(boolean selectedInFilter) {
        this.selectedInFilter = selectedInFilter;
    }

    public int getIntValue() {
        return intValue;
    }

    public void setIntValue(int intValue) {
        this.intValue = intValue;
    }

    public Answer getRelatedAnswer() {
        return relatedAnswer;
    }

    public void setRelatedAnswer(Answer relatedAnswer) {
        this.relatedAnswer = relatedAnswer;
    }

    public String getAnswerTypeName() {
        return answerTypeName;
    }

    public void setAnswerTypeName(String answerTypeName) {
        this.answerTypeName = answerTypeName;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getAttributeId() {
        return attributeId;
    }

    public void setAttributeId(int attributeId) {
        this.attributeId = attributeId;
    }

    public String getDisplayUrl() {
        return displayurl;
    }

    public void setDisplayUrl(String displayUrl) {
        this.displayurl = displayUrl;
    }

    public String getDisplayTitle() {
        return displaytitle;
    }

    public void setDisplayTitle(String displayTitle) {
        this.displaytitle = displayTitle;
    }

    /**
     * The constructor for attribute answers sets this to true, and the JSON key "default" can also
     * set it.
     */
    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public boolean isDefault() {
        return this.isDefault;
    }

    public String getHintText() {
        return hintText;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }
}
