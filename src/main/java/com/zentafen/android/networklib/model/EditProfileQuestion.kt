/*
 * Holds one profile question as Gson maps it from JSON and Realm stores it, with its answers,
 * attribute, limits and weight. The copy constructor builds a duplicate field by field, with a new
 * list of copied answers and the same attribute object.
 */
package com.zentafen.android.networklib.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject

open class EditProfileQuestion : RealmObject {

    companion object

    @SerializedName("Answers")
    var answerList: RealmList<Answer>? = null

    @SerializedName("Attribute")
    var attribute: Attribute? = null

    @SerializedName("attrId")
    var attributeId: Int = 0

    @SerializedName("Direction")
    var direction: Int = 0

    @SerializedName("displaytitle")
    var displayTitle: String? = null

    @SerializedName("FormKey")
    var formKey: String? = null

    @SerializedName("IsActive")
    var isActive: Boolean = false

    @SerializedName("IsRequired")
    var isRequired: Boolean = false

    @SerializedName("QuestionType")
    var questionType: Int = 0

    @SerializedName("Text")
    var questionText: String? = null

    @SerializedName("MultipleChoice")
    var isMultipleChoice: Boolean = false

    @SerializedName("Maximum")
    var maximumLength: Int = 0

    @SerializedName("Minimum")
    var minimumLength: Int = 0

    var rangeMaximum: Int = 0

    var rangeMinimum: Int = 0

    @SerializedName("Weight")
    var weight: String? = null

    var isDealBreaker: Boolean = false

    constructor() {}

    /**
     * True only when weight equals MustHave ignoring case, so "musthave" counts and a null weight
     * gives false.
     */
    fun isMustHave(): Boolean {
        return weight?.equals("MustHave", ignoreCase = true) == true
    }

    constructor(source: EditProfileQuestion) {
        this.attributeId = source.attributeId
        this.direction = source.direction
        this.formKey = source.formKey
        this.isActive = source.isActive
        this.isRequired = source.isRequired
        this.questionType = source.questionType
        this.questionText = source.questionText
        this.isMultipleChoice = source.isMultipleChoice
        this.maximumLength = source.maximumLength
        this.minimumLength = source.minimumLength
        this.rangeMaximum = source.rangeMaximum
        this.rangeMinimum = source.rangeMinimum
        this.isDealBreaker = source.isDealBreaker
        this.weight = source.weight
        // The attribute is shared by reference, not copied, so changes to it show in both
        // questions.
        this.attribute = source.attribute
        this.displayTitle = source.displayTitle
        // A new list is made even when the source has none, so a copy never has a null answer
        // list; a source with three answers yields three new Answer copies.
        this.answerList = RealmList()
        var i = 0
        val n = source.answerList?.size ?: 0
        while (i < n) {
            source.answerList?.let { sourceAnswers ->
                val answer = sourceAnswers.get(i)
                answerList?.add(Answer(answer))
            }

            i++
        }
    }
}
