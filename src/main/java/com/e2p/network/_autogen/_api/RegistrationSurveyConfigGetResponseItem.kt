/*
 * Serializable survey option: id, nullable answer text, and a text-input flag.
 */
package com.e2p.network._autogen._api

@kotlinx.serialization.Serializable
data class RegistrationSurveyConfigGetResponseItem(
	val answerId: Int,
	val answer: String?,
	val isTextInput: Boolean,
)
