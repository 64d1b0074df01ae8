/*
 * Top-level survey body holding each question's answers under the key Responses.
 */
package com.zentafen.android.networklib.model.survey

import com.google.gson.annotations.SerializedName

class SurveyRequest {
    @SerializedName ( "Responses" ) var responses: List<QuestionAnswers>? = null
}
