/*
 * Serializable page of survey config items; items and maxResults may be null.
 */
package com.e2p.network._autogen._api

@kotlinx.serialization.Serializable
data class RegistrationSurveyConfigGetResponse(
	val maxResults: Int?,
	val totalItems: Int,
	val items: List<RegistrationSurveyConfigGetResponseItem>?,
)
