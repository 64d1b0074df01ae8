/*
 * Answers to one survey question. Its JSON keys are capitalized, unlike the model package.
 */
package com.zentafen.android.networklib.model.survey

import com.google.gson.annotations.SerializedName

class QuestionAnswers {
    @SerializedName ( "QuestionId" ) var questionId: Int? = null
    @SerializedName ( "Answers" ) var answers: List<SurveyAnswer>? = null
}
