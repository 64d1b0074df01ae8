/*
 * Serializable rate card request; every field may be null except the product rates list.
 */
package com.e2p.data.api.billing.model

import kotlinx.serialization.Serializable

@Serializable
data class TrackGoogleRateCardPostRequest(
	val rateCardKey: Int?,
	val rateCardRefId: String?,
	val areaId: Int?,
	val productRates: List<TrackGoogleRateCardProductRate>,
	val rateCardType: Int?
)
