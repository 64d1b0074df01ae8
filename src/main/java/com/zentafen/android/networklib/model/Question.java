/*
 * Question is a Realm-stored question that Gson fills from JSON, with each annotated field read
 * from the key named in its SerializedName. The copy constructor builds a new unmanaged Question
 * from another one, field by field, and copies each answer. The static put helpers change one
 * field of a stored question inside a write transaction on the default Realm. Those helpers only
 * persist the change when the question passed in is managed by that Realm.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A question model class for parsing question information
 * Using GSON
 */
public class Question extends RealmObject {
    @SerializedName("Attribute")
    private Attribute attribute;
    /**
     * attributeId, rangeMaximum, rangeMinimum and dealBreaker have no explicit JSON key, so the
     * Gson setup decides whether and from where they are read.
     */
    private int attributeId;
    @SerializedName("DetailText")
    private String detailText;
    @SerializedName("Direction")
    private int direction;
    @SerializedName("FormKey")
    private String formKey;
    @SerializedName("Id")
    private int questionId;
    @SerializedName("IsActive")
    private boolean active;
    @SerializedName("IsRequired")
    private boolean required;
    @SerializedName("QuestionType")
    private int questionType;
    @SerializedName("Sequence")
    private int sequence;
    @SerializedName("Text")
    private String questionText;
    @SerializedName("displaytitle")
    private String displayTitle;
    @SerializedName("MultipleChoice")
    private boolean multipleChoice;
    /**
     * Maximum and Minimum in the JSON land in maximumLength and minimumLength, which are separate
     * from the range fields below.
     */
    @SerializedName("Maximum")
    private int maximumLength;
    @SerializedName("Minimum")
    private int minimumLength;
    private int rangeMaximum;
    private int rangeMinimum;
    @SerializedName("Answers")
    private RealmList<Answer> answerList;
    private boolean dealBreaker;

    public Question() {  // needed by Realm
    }

    /**
     * Builds an unmanaged copy that can be read or changed outside a Realm transaction. Scalar and
     * string fields are copied by value, but the copy points at the same Attribute object that the
     * source getter returns.
     */
    public Question(Question question) {
        this.setAttribute(question.getAttribute());
        this.setAttributeId(question.getAttributeId());
        this.setDetailText(question.getDetailText());
        this.setDirection(question.getDirection());
        this.setFormKey(question.getFormKey());
        this.setQuestionId(question.getQuestionId());
        this.setActive(question.isActive());
        this.setRequired(question.isRequired());
        this.setQuestionType(question.getQuestionType());
        this.setSequence(question.getSequence());
        this.setQuestionText(question.getQuestionText());
        this.setDisplayTitle(question.getDisplayTitle());
        this.setMultipleChoice(question.isMultipleChoice());
        this.setMaximumLength(question.getMaximumLength());
        this.setMinimumLength(question.getMinimumLength());
        this.setRangeMaximum(question.getRangeMaximum());
        this.setRangeMinimum(question.getRangeMinimum());
        this.setDealBreaker(question.isDealBreaker());

        // A null answer list on the source counts as zero answers. A source with an empty list
        // therefore leaves the copy's list null rather than empty.
        int numberOfAnswers = question.getAnswerList() == null ? 0 : question.getAnswerList().size();

        // a new unmanaged copy has no answer list yet
        if (numberOfAnswers > 0 && this.getAnswerList() == null) {
            this.setAnswerList(new RealmList<>());
        }

        // Answers are appended in source order, each wrapped in a new Answer made by its copy
        // constructor. For example, a source with three answers gives a copy whose new list holds
        // three new Answer objects at indexes 0, 1 and 2.
        for (int i = 0; i < numberOfAnswers; i++) {
            Answer answer = question.getAnswerList().get(i);
            this.getAnswerList().add(new Answer(answer));
        }
    }

    public Attribute getAttribute() {
        return attribute;
    }

    public void setAttribute(Attribute attribute) {
        this.attribute = attribute;
    }

    public String getDetailText() {
        return detailText;
    }

    public void setDetailText(String detailText) {
        this.detailText = detailText;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public String getFormKey() {
        return formKey;
    }

    public void setFormKey(String formKey) {
        this.formKey = formKey;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getQuestionText() {
        return questionText;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public boolean isMultipleChoice() {
        return multipleChoice;
    }

    public void setMultipleChoice(boolean multipleChoice) {
        this.multipleChoice = multipleChoice;
    }

    public int getMaximumLength() {
        return maximumLength;
    }

    public void setMaximumLength(int maximumLength) {
        this.maximumLength = maximumLength;
    }

    public int getMinimumLength() {
        return minimumLength;
    }

    public void setMinimumLength(int minimumLength) {
        this.minimumLength = minimumLength;
    }

    public int getRangeMaximum() {
        return rangeMaximum;
    }

    public void setRangeMaximum(int rangeMaximum) {
        this.rangeMaximum = rangeMaximum;
    }

    public int getRangeMinimum() {
        return rangeMinimum;
    }

    public void setRangeMinimum(int rangeMinimum) {
        this.rangeMinimum = rangeMinimum;
    }

    public RealmList<Answer> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(RealmList<Answer> answerList) {
        this.answerList = answerList;
    }

    public boolean isDealBreaker() {
        return dealBreaker;
    }

    public void setDealBreaker(boolean dealBreaker) {
        this.dealBreaker = dealBreaker;
    }

    /**
     * Opens the default Realm and calls the setter inside executeTransaction, which commits when
     * the lambda returns. try-with-resources closes the Realm before the catch block runs. Any
     * exception, including one from the transaction, reaches the caller as an
     * IllegalStateException with the original as its cause.
     */
    public static void putDealBreaker(final Question question, final boolean isDealBreaker) {
        try (final Realm realm = Realm.getDefaultInstance()) {
            // The setter only writes to the database when question belongs to the default Realm on
            // this thread. On an unmanaged question it just changes the field in memory.
            realm.executeTransaction(r -> question.setDealBreaker(isDealBreaker));
        } catch (Exception ex) {
            // failures are passed on to the caller
            throw new IllegalStateException("Could not update deal breaker", ex);
        }
    }

    /**
     * Works like putDealBreaker but writes minimumLength. It does not check the value against
     * maximumLength or against the range fields.
     */
    public static void putMinimumLength(final Question question, final int minimumLength) {
        try (final Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> question.setMinimumLength(minimumLength));
        } catch (Exception ex) {
            // failures are passed on to the caller
            throw new IllegalStateException("Could not update minimum length", ex);
        }
    }

    /**
     * Works like putMinimumLength but writes maximumLength, with the same transaction, close and
     * rethrow behaviour.
     */
    public static void putMaximumLength(final Question question, final int maximumLength) {
        try (final Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> question.setMaximumLength(maximumLength));
        } catch (Exception ex) {
            // failures are passed on to the caller
            throw new IllegalStateException("Could not update maximum length", ex);
        }
    }

    public int getAttributeId() {
        return attributeId;
    }

    public void setAttributeId(int attributeId) {
        this.attributeId = attributeId;
    }

    public String getDisplayTitle() {
        return displayTitle;
    }

    public void setDisplayTitle(String displayTitle) {
        this.displayTitle = displayTitle;
    }
}
