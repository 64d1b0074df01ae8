/*
 * Serializable survey answer record: id, index, influence flag and optional free text.
 */
package com.e2p.network._autogen._api

@kotlinx.serialization.Serializable
data class RegistrationSurveyAnswerInfo(
	val answerId: Int,
	val answerIndex: Int,
	val mostInfluential: Boolean,
	val textAnswer: String?,
)
