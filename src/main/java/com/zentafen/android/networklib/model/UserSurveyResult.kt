/*
 * Reply parsed from both SurveyApi calls, extending BaseResponse. All four fields are strings,
 * defaulting to empty when the JSON omits them.
 */
package com.zentafen.android.networklib.model

import com.google.gson.annotations.SerializedName
import com.zentafen.android.networklib.model.response.BaseResponse

data class UserSurveyResult(
        @SerializedName("surveyId") val surveyId: String = "",
        @SerializedName("shouldShow") val shouldShow: String = "",
        @SerializedName("maxResults") val maxResults: String = "",
        @SerializedName("totalItems") val totalItems: String = ""
) : BaseResponse()
