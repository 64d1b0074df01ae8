/*
 * Request body for submitting a survey. Gson writes the list under the JSON key responses.
 */
package com.zentafen.android.networklib.model

import com.google.gson.annotations.SerializedName

data class UserSurvey (
        @SerializedName("surveyId") val surveyId: String,
        @SerializedName("actionType") val actionType: String,
        @SerializedName("responses") val userSurveyResponseList: List<UserSurveyResponse>?
)
