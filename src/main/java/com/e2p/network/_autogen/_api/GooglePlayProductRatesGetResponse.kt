/*
 * Kotlinx-serializable data holder for a rate card response; every field except totalItems accepts
 * null.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

@Serializable
data class GooglePlayProductRatesGetResponse(
	val rateCardKey: Int?,
	val rateCardRefId: String?,
	val maxResults: Int?,
	val totalItems: Int,
	val items: List<GooglePlayProductRatesGetResponseItem>?,
)
