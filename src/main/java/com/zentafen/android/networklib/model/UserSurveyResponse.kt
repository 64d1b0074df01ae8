/*
 * One question-and-answer pair sent inside UserSurvey. Both values default to empty strings.
 */
package com.zentafen.android.networklib.model

import com.google.gson.annotations.SerializedName

data class UserSurveyResponse (
        @SerializedName("questionId") val questionId : String = "",
        @SerializedName("answer") val answer: String = ""
)
