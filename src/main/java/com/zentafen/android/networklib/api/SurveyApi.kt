/*
 * Declares the Retrofit endpoints for fetching and posting a user survey. Each method returns an
 * unexecuted Call whose body Gson parses into UserSurveyResult.
 */
package com.zentafen.android.networklib.api

import com.zentafen.android.networklib.model.UserSurvey
import com.zentafen.android.networklib.model.UserSurveyResult
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface SurveyApi {
    @GET("/api/usersurveys?surveyId=Net_Promoter_Survey_Mar_2018&maxResults=1")
    fun getSurvey(): Call<UserSurveyResult>

    @POST("/api/usersurveys")
    fun submitSurvey(@Body request: UserSurvey): Call<UserSurveyResult>
}
