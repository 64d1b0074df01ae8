/*
 * One chosen answer, matched by the capitalized keys AnswerId and MostInfluential.
 */
package com.zentafen.android.networklib.model.survey

import com.google.gson.annotations.SerializedName

class SurveyAnswer {
    @SerializedName ( "AnswerId" ) var answerId: Int? = null
    @SerializedName ( "MostInfluential" ) var mostInfluential: Boolean? = null
}
